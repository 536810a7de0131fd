/*
 * Binds one package offer cell in a RecyclerView: name, plural channel count, price row, up to
 * three promo logos, action button label and click routing, an optional rounded header and the
 * cell background. bind runs the setup steps in turn, and each reads item.buyPackage. The package
 * type decides the button text, which subject receives the button's clicks, and whether the
 * background gets a green stroke. unbind clears the logo images and both backgrounds that bind
 * assigns. Clicks are pushed into the subjects passed to the constructor, which are shared with
 * whoever created the holder.
 */
package pl.wp.qualano.viper.buy_package.adapter.viewholder

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import buypackage.BuyPackageItem
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import compat.ResourceColors
import header.CellHeaderModel
import image.ImageLoader
import io.reactivex.subjects.c_2
import org.joda.money.Money
import pl.qualano.R
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.dpToPx
import pl.wp.qualano.util.findView
import pl.wp.qualano.util.formatPriceUnit
import pl.wp.qualano.util.gone
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.show
import subscription.ManageSubscriptionSignal
import java.util.Locale

@Suppress("DEPRECATION")
class BuyPackageViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val buyPackageClicks: c_2<Int>,
    private val packageDetailsClicks: c_2<Int>,
    private val extendPackageClicks: c_2<Int>,
    private val manageSubscriptionClicks: c_2<ManageSubscriptionSignal>
) : RecyclerView.ViewHolder(view) {

    /**
     * Converted from dp once per holder and used both for the four cell corners and for the
     * header's top two corners.
     */
    private val cornerRadius = dpToPx(7f)
    /**
     * Used only for the green outline drawn on EXTEND and MANAGE_SUBSCRIPTION cells.
     */
    private val strokeWidth = dpToPx(2f)

    /**
     * EXTEND and BUY_PACKAGE send the package id to different subjects, while MANAGE_SUBSCRIPTION
     * sends the subscription object instead. Each lambda captures this item, so the emitted value
     * comes from the item bound at subscribe time.
     */
    private fun setupButtonsClicks(item: BuyPackageItem) = with(itemView) {
        when (item.buyPackage.type) {
            BuyPackageType.EXTEND -> findView<Button>(R.id.packageButton).clicks().map { item.buyPackage.channelPackage.id }.subscribe(extendPackageClicks)
            BuyPackageType.MANAGE_SUBSCRIPTION -> findView<Button>(R.id.packageButton).clicks().map { item.buyPackage.subscription }.subscribe(manageSubscriptionClicks)
            BuyPackageType.BUY_PACKAGE -> findView<Button>(R.id.packageButton).clicks().map { item.buyPackage.channelPackage.id }.subscribe(buyPackageClicks)
        }

        // The details button sends the package id whatever the type is.
        findView<Button>(R.id.packageDetailsButton).clicks().map { item.buyPackage.channelPackage.id }.subscribe(packageDetailsClicks)
    }

    /**
     * Slot i shows the logo of promo channel i, and slots past the end of the list are gone. For
     * example, with two promo channels logos 1 and 2 load and logo 3 is hidden, while a fourth
     * channel is never shown.
     */
    private fun setupPromoChannels(item: BuyPackageItem) = with(itemView) {
        listOf(findView<ImageView>(R.id.stationLogo1), findView<ImageView>(R.id.stationLogo2), findView<ImageView>(R.id.stationLogo3)).forEachIndexed { index, stationLogo ->
            item.buyPackage.channelPackage.promoChannels.getOrNull(index)?.let {
                stationLogo.show()
                imageLoader.load(it.logoUrl, stationLogo)
            } ?: stationLogo.gone()
        }
    }

    private fun setupCellBackground(item: BuyPackageItem) = with(itemView) {
        val shapeAppearanceModel = ShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, cornerRadius).build()
        when (item.buyPackage.type) {
            BuyPackageType.EXTEND, BuyPackageType.MANAGE_SUBSCRIPTION -> {
                val materialShape = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = R.color.buy_package_cell_background.toColorStateList()
                    strokeColor = R.color.buy_package_color_green.toColorStateList()
                    // Inside apply the bare name would resolve to the drawable's own property, so
                    // the holder's dp-converted width is qualified explicitly.
                    this.strokeWidth = this@BuyPackageViewHolder.strokeWidth
                }
                background = materialShape
            }
            BuyPackageType.BUY_PACKAGE -> {
                val materialShape = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = R.color.buy_package_cell_background.toColorStateList()
                }
                background = materialShape
            }
        }
    }

    /**
     * MaterialShapeDrawable takes fill and stroke as ColorStateList, so a color resource id is
     * resolved and wrapped as a single-color list.
     */
    private fun Int.toColorStateList() = ColorStateList.valueOf(getColor(this))

    private fun setupPackageChannelCount(item: BuyPackageItem) = with(itemView) {
        val channelsSize = item.buyPackage.channelPackage.channelPreviews.size
        // The count both selects the plural form and fills its placeholder; for 5 previews, the
        // form for 5 is used with 5 substituted.
        findView<TextView>(R.id.packageChannelCount).text = context.resources.getQuantityString(R.plurals.channel_package_channel_number, channelsSize, channelsSize)
    }

    private fun setupPackageName(item: BuyPackageItem) = with(itemView) {
        findView<TextView>(R.id.packageName).text = item.buyPackage.channelPackage.name
    }

    /**
     * Drops logo images and the backgrounds set by setupCellBackground and setupCellHeader, so a
     * reused holder starts without the previous item's drawables.
     */
    fun unbind() = with(itemView) {
        listOf(findView<ImageView>(R.id.stationLogo1), findView<ImageView>(R.id.stationLogo2), findView<ImageView>(R.id.stationLogo3)).forEach {
            imageLoader.clear(it)
        }
        background = null
        findView<TextView>(R.id.cellHeader).background = null
    }

    /**
     * Every visual step sets both its shown and hidden branches, so a rebound holder does not keep
     * the earlier item's visibility or text.
     */
    fun bind(item: BuyPackageItem) {
        setupPackageName(item)
        setupPackageChannelCount(item)
        setupPackagePrice(item)
        setupPromoChannels(item)
        setupButtonsClicks(item)
        setupButtonText(item)
        setupCellHeader(item)
        setupCellBackground(item)
    }

    private fun setupCellHeader(item: BuyPackageItem) = with(itemView) {
        with(item.buyPackage) {
            // When hasPackage is true, a green "already has package" banner replaces any header on
            // the item; otherwise the item's header, possibly null, is used.
            val cellHeaderPair = when {
                hasPackage -> CellHeaderModel(
                    getColor(R.color.buy_package_cell_header_text),
                    getColor(R.color.buy_package_color_green),
                    resources.getString(R.string.buy_package_already_has_package)
                )
                else -> header
            }

            cellHeaderPair?.let {
                // Only the top two corners are rounded for the header; a null header makes the
                // header view gone.
                val shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
                    .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
                    .build()

                val materialShape = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = ColorStateList.valueOf(it.backgroundColor)
                }
                findView<TextView>(R.id.cellHeader).background = materialShape
                findView<TextView>(R.id.cellHeader).text = it.text
                findView<TextView>(R.id.cellHeader).setTextColor(it.textColor)
                findView<TextView>(R.id.cellHeader).show()
            } ?: findView<TextView>(R.id.cellHeader).gone()
        }
    }

    /**
     * The labels follow the same type split as the click routing in setupButtonsClicks.
     */
    private fun setupButtonText(item: BuyPackageItem) = with(itemView) {
        when (item.buyPackage.type) {
            BuyPackageType.EXTEND -> findView<Button>(R.id.packageButton).text = context.getString(R.string.buy_package_extend_package)
            BuyPackageType.MANAGE_SUBSCRIPTION -> findView<Button>(R.id.packageButton).text = context.getString(R.string.buy_package_manage_subscription)
            BuyPackageType.BUY_PACKAGE -> findView<Button>(R.id.packageButton).text = context.getString(R.string.buy_package_buy_package)
        }
    }

    /**
     * Uses two decimals in the Polish locale, so the separator is a comma: an amount of 29.9
     * becomes "29,90".
     */
    private fun Money.formatPrice() = String.format(Locale("pl"), "%.2f", amount.toFloat())

    /**
     * Looks up the color through ResourceColors with no theme passed.
     */
    private fun getColor(@ColorRes res: Int) = ResourceColors.getColor(itemView.resources, res, null)

    private fun setupPackagePrice(item: BuyPackageItem) = with(itemView) {
        with(item.buyPackage.channelPackage.price) {
            // The price row appears only for a positive price; a zero or negative price hides the
            // whole group, including its unit.
            if (!isNegativeOrZero) {
                findView<Group>(R.id.packagePriceRow).show()
                findView<TextView>(R.id.packagePrice).text = formatPrice()
                findView<TextView>(R.id.packagePriceUnit).text = formatPriceUnit(context)
            } else findView<Group>(R.id.packagePriceRow).hide()
        }
    }
}
