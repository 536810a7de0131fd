/*
 * Fills one purchase-offer card: name, channel count, price, up to three station logos, a header
 * label, a background, and one action button. The offer type picks the button text, the value the
 * button emits, which of the injected click streams receives it, and whether the card gets a green
 * border. bind rewrites every view on each call because holders are reused, and unbind drops the
 * logo loads and drawable backgrounds that bind creates.
 */
package ui.buypackage

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.currencySymbol
import app.core.dpToPx
import app.core.exhaustive
import app.core.findView
import app.core.hide
import app.core.makeInvisible
import app.core.show
import app.image.ImageLoader
import app.packages.PackageLabel
import buypackage.BuyPackageItem
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.reactivex.subjects.c_2
import java.util.Locale
import org.joda.money.Money
import pl.qualano.R
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import resources.ColorResources
import subscription.ActiveSubscription

internal class BuyPackageViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val buyPackageClicks: c_2<Int>,
    private val packageDetailsClicks: c_2<Int>,
    private val extendPackageClicks: c_2<Int>,
    private val manageSubscriptionClicks: c_2<ActiveSubscription>
) : RecyclerView.ViewHolder(view) {

    /**
     * Converted to pixels once per holder; shared by the header and background shapes so their
     * corner curves match.
     */
    private val cornerRadius = dpToPx(7f)
    private val strokeWidth = dpToPx(2f)

    fun bind(item: BuyPackageItem) {
        // Puts a default delegate on the reused view on every bind.
        itemView.accessibilityDelegate = View.AccessibilityDelegate()

        bindName(item)
        bindChannelCount(item)
        bindPrice(item)
        bindLogos(item)
        bindButtonClicks(item)
        bindButton(item)
        bindHeader(item)
        bindBackground(item)
    }

    /**
     * Clears all three logo slots, including hidden ones, and removes the card and header
     * drawables.
     */
    fun unbind() {
        listOf(
            itemView.findView<ImageView>(R.id.stationLogo1),
            itemView.findView<ImageView>(R.id.stationLogo2),
            itemView.findView<ImageView>(R.id.stationLogo3)
        ).forEach(imageLoader::clear)

        itemView.background = null
        itemView.findView<TextView>(R.id.cellHeader).background = null
    }

    private fun bindName(item: BuyPackageItem) {
        itemView.findView<TextView>(R.id.packageName).text = item.offer.channelPackage.name
    }

    /**
     * The count both selects the plural form and fills the placeholder, e.g. 1 and 5 can pick
     * different wordings.
     */
    private fun bindChannelCount(item: BuyPackageItem) {
        val channelCount = item.offer.channelPackage.channels.size
        itemView.findView<TextView>(R.id.packageChannelCount).text =
            itemView.context.resources.getQuantityString(
                R.plurals.channel_package_channel_number,
                channelCount,
                channelCount
            )
    }

    private fun bindPrice(item: BuyPackageItem) {
        val price = item.offer.channelPackage.price
        // A zero or negative price hides the price row; the other branch must call show() because
        // a reused holder may have hidden it for an earlier item.
        if (price.isNegativeOrZero) {
            itemView.findView<Group>(R.id.packagePriceRow).makeInvisible()
        } else {
            itemView.findView<Group>(R.id.packagePriceRow).show()
            itemView.findView<TextView>(R.id.packagePrice).text = format(price)
            itemView.findView<TextView>(R.id.packagePriceUnit).text =
                currencySymbol(price, itemView.context)
        }
    }

    /**
     * Slot i shows preview i; with two previews the third slot is hidden, and previews past the
     * third are ignored.
     */
    private fun bindLogos(item: BuyPackageItem) {
        val stations = item.offer.channelPackage.channelPreviews
        listOf(
            itemView.findView<ImageView>(R.id.stationLogo1),
            itemView.findView<ImageView>(R.id.stationLogo2),
            itemView.findView<ImageView>(R.id.stationLogo3)
        ).forEachIndexed { i, imageView ->
            val station = stations.getOrNull(i)
            if (station != null) {
                imageView.show()
                imageLoader.loadImage(
                    station.thumbnailWithoutBackgroundAndHd,
                    imageView
                )
            } else
                imageView.hide()
        }
    }

    /**
     * exhaustive makes the when cover every BuyPackageType; each branch only changes the button
     * text.
     */
    private fun bindButton(item: BuyPackageItem) {
        when (item.offer.type) {
            BuyPackageType.EXTEND -> {
                itemView.findView<Button>(R.id.packageButton).text =
                    itemView.context.getString(R.string.buy_package_extend_package)
            }
            BuyPackageType.MANAGE_SUBSCRIPTION -> {
                itemView.findView<Button>(R.id.packageButton).text =
                    itemView.context.getString(R.string.buy_package_manage_subscription)
            }
            BuyPackageType.BUY_PACKAGE -> {
                itemView.findView<Button>(R.id.packageButton).text =
                    itemView.context.getString(R.string.buy_package_buy_package)
            }
        }.exhaustive
    }

    /**
     * The mapped lambdas capture this item, so a click emits this offer's package id, or its
     * subscription for MANAGE_SUBSCRIPTION, into the stream matching the type.
     */
    private fun bindButtonClicks(item: BuyPackageItem) {
        when (item.offer.type) {
            BuyPackageType.EXTEND -> itemView.findView<Button>(R.id.packageButton).clicks()
                .map { item.offer.channelPackage.id }.subscribe(extendPackageClicks)

            BuyPackageType.MANAGE_SUBSCRIPTION -> itemView.findView<Button>(R.id.packageButton).clicks()
                .map { item.offer.subscription }.subscribe(manageSubscriptionClicks)

            BuyPackageType.BUY_PACKAGE -> itemView.findView<Button>(R.id.packageButton).clicks()
                .map { item.offer.channelPackage.id }.subscribe(buyPackageClicks)
        }.exhaustive

        // The details button emits the package id for every offer type.
        itemView.findView<Button>(R.id.packageDetailsButton).clicks()
            .map { item.offer.channelPackage.id }.subscribe(packageDetailsClicks)
    }

    /**
     * Owning the package overrides any offer label with a fixed green label; otherwise a null
     * offer label hides the header.
     */
    private fun bindHeader(item: BuyPackageItem) {
        val label = when (item.offer.alreadyHasPackage) {
            true -> PackageLabel(
                color = aRGB(R.color.buy_package_cell_header_text),
                backgroundColor = aRGB(R.color.buy_package_color_green),
                text = itemView.resources.getString(R.string.buy_package_already_has_package)
            )
            false -> item.offer.label
        }

        if (label != null) {
            // Only the top corners are rounded so the header follows the top edge of the card
            // background, which uses the same radius.
            val shapeModel =
                ShapeAppearanceModel().toBuilder().setTopLeftCorner(
                    CornerFamily.ROUNDED, cornerRadius
                ).setTopRightCorner(
                    CornerFamily.ROUNDED, cornerRadius
                ).build()

            val paint = MaterialShapeDrawable(shapeModel)
            paint.fillColor = ColorStateList.valueOf(label.backgroundColor)

            itemView.findView<TextView>(R.id.cellHeader).apply {
                background = paint
                text = label.text
                setTextColor(label.color)
                show()
            }
        } else {
            itemView.findView<TextView>(R.id.cellHeader).hide()
        }
    }

    private fun bindBackground(item: BuyPackageItem) {
        val shapeModel = ShapeAppearanceModel().toBuilder().setAllCorners(
            CornerFamily.ROUNDED, cornerRadius
        ).build()

        // Extend and manage offers get a green border of strokeWidth; purchase offers get the fill
        // only.
        when (item.offer.type) {
            BuyPackageType.EXTEND, BuyPackageType.MANAGE_SUBSCRIPTION -> {
                val paint = MaterialShapeDrawable(shapeModel)
                paint.fillColor = toColorStateList(R.color.buy_package_cell_background)
                paint.strokeColor = toColorStateList(R.color.buy_package_color_green)
                paint.strokeWidth = strokeWidth

                itemView.background = paint
            }

            BuyPackageType.BUY_PACKAGE -> {
                val paint = MaterialShapeDrawable(shapeModel)
                paint.fillColor = toColorStateList(R.color.buy_package_cell_background)

                itemView.background = paint
            }
        }.exhaustive
    }

    /**
     * Polish locale gives two decimals with a comma separator, e.g. an amount of 19.9 becomes
     * "19,90".
     */
    private fun format(money: Money): String {
        return String.format(Locale("pl"), "%.2f", money.amount.toFloat())
    }

    /**
     * Resolves a color resource to a packed ARGB int without a theme.
     */
    private fun aRGB(@ColorRes color: Int): Int {
        return ColorResources.getColor(itemView.resources, color, null)
    }

    private fun toColorStateList(@ColorRes color: Int): ColorStateList =
        ColorStateList.valueOf(aRGB(color))
}
