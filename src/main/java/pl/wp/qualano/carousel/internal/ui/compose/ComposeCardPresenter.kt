package pl.wp.qualano.carousel.internal.ui.compose

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.leanback.widget.Presenter
import app.carousel.CarouselCard
import pl.wp.qualano.carousel.internal.model.CarouselState

/**
 * Shows each carousel item as its Compose card ([CarouselCard]) inside the leanback row.
 */
internal class ComposeCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ComposeView(parent.context).apply { isFocusable = true })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val imageUrl = (item as CarouselState.Item).imageUrl
        (viewHolder.view as ComposeView).setContent { CarouselCard(imageUrl = imageUrl) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ComposeView).disposeComposition()
    }
}
