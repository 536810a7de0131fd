/*
 * Renders one channel package as a TV card. bindCard fills in the name, the price text, the image
 * and a try-and-buy flair from a PackageCard. reset clears the text, the image and the flair
 * background so the view can be bound again. The flair state comes from the cheapest payment
 * parameter: none hides it, zero shows a free label, and any other amount shows a price. Both
 * flair styles reuse one lazily built rounded drawable and change only its fill colour, and
 * imageLoader must be assigned before bindCard is called.
 */
package pl.wp.qualano.viper.androidtv.package_list.adapter.cards

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cardviews.BaseCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import extensions.inflate
import extensions.isTv
import ids.ViewIds
import imageloader.ImageLoadOptions
import imageloader.ImageLoader
import java.text.NumberFormat
import packagecards.PackageCard
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage

/**
 * A card view which shows information about a package: its name, its price,
 * its image and a try-and-buy flair with the lowest payment price.
 */
class PackageCardView(context: Context) : BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), null, 0) {

    /**
     * Created on the first flair setup and shared by both flair styles. Each setup overwrites
     * fillColor, so the most recent bind decides the colour.
     */
    private val roundedBackground = lazy {
        // background with round corners
        MaterialShapeDrawable(
                ShapeAppearanceModel()
                        .toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, 5f)
                        .build())
    }
    /**
     * Assigned from outside after construction; reading it in bindCard before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    init {
        inflate(R.layout.view_atv_package_card, true)
        isFocusable = true

    }

    fun bindCard(card: PackageCard) {
        findViewById<TextView>(ViewIds.packageName).text = card.channelPackage.name
        // The price text is used only for a nonzero price on a non-TV context; a zero price, or
        // any TV context, falls through to the free text. The channel count picks the plural form
        // and also fills the first format argument.
        findViewById<TextView>(ViewIds.packagePrice).text = when {
            getCardPrice(card) != 0.0f && !context.isTv() -> context.resources.getQuantityString(R.plurals.atv_package_list_price_info,
                    card.channelPackage.channels.size,
                    card.channelPackage.channels.size,
                    getCardPrice(card))
            else -> context.resources.getQuantityString(R.plurals.atv_package_list_free_price_info,
                    card.channelPackage.channels.size,
                    card.channelPackage.channels.size)
        }
        imageLoader.load(url = card.channelPackage.imageUrl, target = findViewById<ImageView>(ViewIds.packageImage), options = ImageLoadOptions(fadeIn = true, applyRounding = true))

        val lowestAmount = getLowestTryAndBuyAmount(card.channelPackage)

        // lowestAmount is a Long?, so 0.toLong() matches only an exact zero, and null means the
        // package has no payment parameters.
        when (lowestAmount) {
            null -> {
                // hide
                findViewById<TextView>(ViewIds.tryAndBuyFlair).visibility = View.GONE
            }
            0.toLong() -> {
                // show free
                with(findViewById<TextView>(ViewIds.tryAndBuyFlair)) {
                    setupFreeTryAndBuyFlair(this)
                }
            }
            else -> {
                // show price
                with(findViewById<TextView>(ViewIds.tryAndBuyFlair)) {
                    bindTryAndBuyPrice(this, lowestAmount)
                }
            }
        }
    }

    private fun setupFreeTryAndBuyFlair(view: TextView) {
        roundedBackground.apply {
            value.fillColor = ContextCompat.getColorStateList(view.context, R.color.advantage_color)
            view.background = value
        }
        view.setTextColor(ContextCompat.getColor(view.context, R.color.android_tv_try_and_buy_for_free))
        view.text = view.context.getString(R.string.atv_package_buy_try_for_free)
        view.setVisibility(View.VISIBLE)
    }

    /**
     * Converts minor units to a float, for example priceMinor 1999 gives 19.99f.
     */
    fun getCardPrice(card: PackageCard) = card.channelPackage.priceMinor/100f

    // lowest price in minor units among the package's payment parameters, null when there are none
    fun getLowestTryAndBuyAmount(channelPackage: ChannelPackage): Long? =
            channelPackage.paymentParameters.minByOrNull { it.price }?.price?.amountMinorLong

    fun bindTryAndBuyPrice(view: TextView, lowestAmount: Long) {
        roundedBackground.apply {
            value.fillColor = ContextCompat.getColorStateList(view.context, R.color.disadvantage_color)
            view.background = value
        }
        view.setTextColor(ContextCompat.getColor(view.context, R.color.android_tv_try_and_buy_for_price))

        // For example, 1250 becomes 12.5, which is formatted by the default locale's NumberFormat,
        // while 1200 becomes 12.0, which the next step shows as 12.
        val priceNumber = lowestAmount.toFloat() / 100 // because price is in minor (integer value without decimal point)

        // no decimal part if the value is whole, otherwise formatted with the default number format
        val priceText = if (priceNumber % 1 == 0f) priceNumber.toInt() else NumberFormat.getInstance().format(priceNumber)

        view.text = view.context.getString(R.string.atv_package_buy_try_for_price, priceText)

        // The flair stays hidden on TV contexts, even after its text and colours are set.
        view.visibility = if (view.context.isTv()) View.GONE else View.VISIBLE
    }

    /**
     * Leaves the flair's visibility and the shared drawable's fill colour unchanged; bindCard sets
     * the visibility again in each of its three branches.
     */
    fun reset() {
        findViewById<TextView>(ViewIds.packageName).text = ""
        findViewById<TextView>(ViewIds.packagePrice).text = ""
        findViewById<TextView>(ViewIds.tryAndBuyFlair).text = ""
        findViewById<TextView>(ViewIds.tryAndBuyFlair).background = null
        findViewById<ImageView>(ViewIds.packageImage).setImageDrawable(null)
    }
}
