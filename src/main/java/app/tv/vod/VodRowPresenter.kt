/*
 * Leanback presenter for VOD rows. Each holder wraps a new VodCardView with its own Glide-backed
 * loader; binding fills it from a PackageCard and unbinding clears it.
 */
package app.tv.vod

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.image.GlideImageLoader
import app.packages.PackageCard
import app.tv.packages2.VodCardView
import com.bumptech.glide.Glide

class VodRowPresenter : Presenter() {

    /**
     * Items that are not a PackageCard, or views that are not a VodCardView, are skipped without
     * error.
     */
    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any) {
        (item as? PackageCard)?.let { card ->
            val cardView = holder.view as? VodCardView
            cardView?.bindCard(card)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val card = VodCardView(parent.context).also { it.imageLoader = GlideImageLoader(Glide.with(parent.context)) }
        return Presenter.ViewHolder(card)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        val cardView = viewHolder.view as? VodCardView
        cardView?.clearViews()
    }
}
