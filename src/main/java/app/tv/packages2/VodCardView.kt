/*
 * A focusable leanback card that inflates its own layout into itself under a card theme. bindCard
 * fills in the package name, a price line, the image and a try-and-buy flair, and clearViews
 * resets them when the view is reused. imageLoader must be assigned before bindCard. Both flair
 * setups share one rounded drawable, which is created lazily and recoloured on each bind.
 */
package app.tv.packages2

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.findViewInView
import app.core.inflateLayout
import app.core.isFireTv
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import app.packages.PackageCard
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import java.text.NumberFormat
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage

/**
 * Card showing a channel package with its name, price, image and try-and-buy flair.
 */
class VodCardView(context: Context) :
    androidx.leanback.widget.BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), null, 0) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, which
     * bindCard does through loadImage.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * The drawable is created on the first flair setup and reused afterwards; each setup
     * overwrites its fill colour.
     */
    private val roundedBackgroundLazy = lazy {
        createRoundedBackground()
    }

    private val roundedBackground: MaterialShapeDrawable by roundedBackgroundLazy

    init {
        inflateLayout(R.layout.view_atv_package_card, attachToRoot = true)
        isFocusable = true
    }

    private fun setupFreeTryAndBuyFlair(
        tryAndBuyFlair: TextView,
    ) {
        roundedBackground.fillColor = ContextCompat.getColorStateList(
            tryAndBuyFlair.context,
            R.color.advantage_color,
        )
        tryAndBuyFlair.background = roundedBackground
        tryAndBuyFlair.setTextColor(
            ContextCompat.getColor(
                tryAndBuyFlair.context,
                R.color.android_tv_try_and_buy_for_free,
            ),
        )
        tryAndBuyFlair.text = tryAndBuyFlair.context.getString(R.string.atv_package_buy_try_for_free)
        tryAndBuyFlair.visibility = View.VISIBLE
    }

    /**
     * Every corner is rounded with a radius of 5 px.
     */
    private fun createRoundedBackground() =
        MaterialShapeDrawable(
            ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 5f)
                .build(),
        )

    fun bindCard(packageCard: PackageCard) {
        findViewInView<TextView>(R.id.packageName).text = packageCard.channelPackage.name

        // Picks the plural form and also fills the count placeholder.
        val channelCount = packageCard.channelPackage.channelPreviews.size
        // Converts minor units to a decimal amount: 1999 becomes 19.99F, and 0 means free.
        val price = getPriceAmount(packageCard)
        // The paid plural is used only when the price is non-zero and the device is not a Fire TV;
        // otherwise the free plural is used with the count alone. For example, 12 channels at
        // 19.99 on a regular TV gives the price text with 12 and 19.99.
        val priceText = if (price != 0F) if (!context.isFireTv()) resources.getQuantityString(
            R.plurals.atv_package_list_price_info,
            channelCount,
            channelCount,
            price,
        ) else resources.getQuantityString(
            R.plurals.atv_package_list_free_price_info,
            channelCount,
            channelCount,
        )
        else resources.getQuantityString(
            R.plurals.atv_package_list_free_price_info,
            channelCount,
            channelCount,
        )
        findViewInView<TextView>(R.id.packagePrice).text = priceText

        // Both fitCenter and centerCrop are requested; how they combine is up to the image loader.
        imageLoader.loadImage(
            packageCard.channelPackage.imageUrl,
            findViewInView<ImageView>(R.id.packageImage),
            ImageLoaderOptions(fitCenter = true, centerCrop = true),
        )

        // The value is in minor units and is null only when there are no alternative parameters.
        // Every branch below sets the flair's visibility, so a reused card never keeps the state
        // from an earlier bind.
        val lowestPrice = findLowestPrice(packageCard.channelPackage)
        if (lowestPrice == null) {
            // don't show anything
            findViewInView<TextView>(R.id.tryAndBuyFlair).visibility = View.GONE
        } else if (lowestPrice == 0L) {
            // show free string
            setupFreeTryAndBuyFlair(findViewInView(R.id.tryAndBuyFlair))
        } else {
            // show price
            setupTryAndBuyPrice(
                findViewInView(R.id.tryAndBuyFlair),
                lowestPrice,
            )
        }
    }

    private fun getPriceAmount(packageCard: PackageCard): Float =
        packageCard.channelPackage.getCheapestAmountMinor().toFloat() / 100F

    /**
     * Picks the alternative with the smallest price in its own Comparable order, then reads that
     * price as a Long amount in minor units.
     */
    private fun findLowestPrice(channelPackage: ChannelPackage): Long? =
        channelPackage.getAlternativeParameters()
            .minByOrNull {
                it.price
            }?.price
            ?.getAmountMinorLong()

    /**
     * The paid flair uses the disadvantage colour, while the free flair uses the advantage colour.
     */
    private fun setupTryAndBuyPrice(
        tryAndBuyFlair: TextView,
        price: Long,
    ) {
        roundedBackground.fillColor = ContextCompat.getColorStateList(
            tryAndBuyFlair.context,
            R.color.disadvantage_color,
        )
        tryAndBuyFlair.background = roundedBackground
        tryAndBuyFlair.setTextColor(
            ContextCompat.getColor(
                tryAndBuyFlair.context,
                R.color.android_tv_try_and_buy_for_price,
            ),
        )
        // Whole amounts are shown without decimals, so 2000 becomes 20.0F and is printed as 20.
        // Other amounts, such as 1999 becoming 19.99F, go through the default-locale NumberFormat.
        val priceValue = price.toFloat() / 100F
        tryAndBuyFlair.text = tryAndBuyFlair.context.getString(
            R.string.atv_package_buy_try_for_price,
            if (priceValue % 1 == 0f) priceValue.toInt() else NumberFormat.getInstance().format(priceValue),
        )
        // Paid flairs are hidden on Fire TV, but the free flair is shown on every device.
        tryAndBuyFlair.visibility =
            if (tryAndBuyFlair.context.isFireTv()) View.GONE else View.VISIBLE
    }

    /**
     * Text colour and visibility are not reset here; the next bindCard sets visibility in every
     * branch and sets the colour whenever it shows a flair.
     */
    fun clearViews() {
        findViewInView<TextView>(R.id.packageName).text = ""
        findViewInView<TextView>(R.id.packagePrice).text = ""
        findViewInView<TextView>(R.id.tryAndBuyFlair).text = ""
        findViewInView<TextView>(R.id.tryAndBuyFlair).background = null
        findViewInView<ImageView>(R.id.packageImage).setImageDrawable(null)
    }
}
