/*
 * A list header item that is itself the BuyPackageDetailsView, so the presenter passed in, which
 * getPresenter returns, drives it directly. The package name goes into one text view. A label
 * restyles a second text view and reveals it.
 */
package buypackage2

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import app.core.findView
import app.core.show
import app.core.showErrorMessage
import app.packages.PackageLabel
import buypackage.SectionAdapter
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import pl.qualano.R
import app.view2.Presenter
import viewholder.BaseViewHolder

class PackageHeaderViewHolder(
    itemView: View,
    private val headerPresenter: Presenter<BuyPackageDetailsView>
) : BaseViewHolder<Any, BuyPackageDetailsView>(itemView), BuyPackageDetailsView {

    /**
     * Replaces any existing delegate on the item with a plain default one.
     */
    init {
        itemView.accessibilityDelegate =
            View.AccessibilityDelegate()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun showPackageName(name: String) {
        itemView.findView<TextView>(R.id.packageText).text = name
    }

    override fun showLabel(label: PackageLabel) {
        // Only the bottom corners get the dimension radius; the top corners keep the model's
        // default shape.
        val radius =
            itemView.resources.getDimension(R.dimen.buy_package_label_radius)
        val roundedCorners = ShapeAppearanceModel()
            .toBuilder()
            .setBottomLeftCorner(CornerFamily.ROUNDED, radius)
            .setBottomRightCorner(CornerFamily.ROUNDED, radius)
            .build()
        with(itemView.findView<TextView>(R.id.label)) {
            // A new drawable is built on every call and filled with the label's background colour.
            // Then the text, the text colour and the visibility are applied.
            background = MaterialShapeDrawable(roundedCorners).apply {
                fillColor = ColorStateList.valueOf(label.backgroundColor)
            }
            text = label.text
            setTextColor(label.color)
            show()
        }

    }

    override fun getPresenter(): Presenter<BuyPackageDetailsView> {
        return headerPresenter
    }

    interface HeaderPresenterProvider : SectionAdapter.SectionViewHolderFactory<PackageHeaderViewHolder>
}
