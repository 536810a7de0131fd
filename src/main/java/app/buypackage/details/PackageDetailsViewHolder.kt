/*
 * A list item view holder that implements PackageDetailsView itself, so the presenter it returns
 * from getPresenter drives its widgets directly. The feature list's adapter is attached at
 * construction, before any showFeatures call fills it. Descriptions are rendered as spans after
 * line-break normalisation. The banner image view is shown and then loaded through the image
 * loader. Errors become a message shown in the item's context.
 */
package app.buypackage.details

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.core.toSpanned
import app.core.findView
import app.core.loadImage
import app.core.show
import app.core.showErrorMessage
import app.image.ImageLoader
import buypackage.SectionAdapter.SectionViewHolderFactory
import app.feature.FeatureItem
import viewholder.BaseViewHolder as PresenterViewHolder
import pl.qualano.R
import app.view2.Presenter

class PackageDetailsViewHolder(itemView: View,
                               private val imageLoader: ImageLoader,
                               private val subscriptionPresenter: Presenter<PackageDetailsView>,
                               private val featureAdapter: ItemListAdapter
) : PresenterViewHolder<Any, PackageDetailsView>(itemView), PackageDetailsView {

    init {
        setupFeaturesList(itemView)
    }

    override fun getPresenter(): Presenter<PackageDetailsView> = subscriptionPresenter

    private fun setupFeaturesList(itemView: View) = with(itemView) {
        findView<RecyclerView>(R.id.featuresRecyclerView).adapter = featureAdapter
    }

    override fun showDescription(description: String) {
        with(itemView) {
            // A fresh default accessibility delegate replaces whatever delegate the item view had,
            // on every description update.
            setAccessibilityDelegate(View.AccessibilityDelegate())
            // Normalisation runs before toSpanned, so the break tag reaches the span conversion in
            // its "<br>" form.
            findView<TextView>(R.id.descriptionText).text = normalizeLineBreaks(description).toSpanned()
        }
    }

    // Turns every "</br>" into "<br>"
    private fun normalizeLineBreaks(text: String) =
            text.replace("</br>", "<br>")

    override fun showBannerImage(bannerUrl: String) = with(itemView) {
        findView<ImageView>(R.id.bannerImage).show()
        findView<ImageView>(R.id.bannerImage).loadImage(imageLoader, bannerUrl)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun showFeatures(features: List<String>) {
        // Each string becomes one FeatureItem, in the same order, and the resulting list replaces
        // the adapter's items.
        val items: List<FeatureItem> = features.map { FeatureItem(it) }
        featureAdapter.items = items
        // Reports the whole data set as changed, since any earlier items are replaced.
        featureAdapter.notifyDataSetChanged()
    }

    /**
     * Specialises the section factory so that it produces this holder type.
     */
    interface ViewHolderFactory : SectionViewHolderFactory<PackageDetailsViewHolder>
}
