/*
 * A leanback Presenter that builds a VodCardView for each view holder and binds PackageCard items
 * to it. Items of any other type, or views that are not a VodCardView, are left unchanged. On
 * unbind the card's contents are cleared so the view can be reused.
 */
package app.tv.packages2

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.image.GlideImageLoader
import app.packages.PackageCard
import com.bumptech.glide.Glide

/**
 * Generates package card views and binds package cards to them on demand.
 */
class BannerPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        // imageLoader is lateinit, so it must be set here before bindCard runs.
        val cardView = VodCardView(parent.context).also { it.imageLoader = GlideImageLoader(Glide.with(parent.context)) }
        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        (item as? PackageCard)?.let {
            (viewHolder.view as? VodCardView)?.bindCard(it)
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as? VodCardView)?.clearViews()
    }
}
