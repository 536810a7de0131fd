package pl.wp.qualano.carousel.internal.ui.leanback

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

/**
 * The carousel's endless row: once it holds items it reports a size with no end and hands out
 * its items again and again, so the row can always move on to the next position.
 */
internal class WrappedAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {

    override fun size(): Int = if (super.size() == 0) 0 else Int.MAX_VALUE

    override fun get(index: Int): Any = super.get(index % super.size())
}
