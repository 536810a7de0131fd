/*
 * Shows one channel package: its title, a cleaned description, a price line, feature texts and an
 * optional try-and-buy section. bind fills the text first, then hands the features to the
 * AdvantagesAdapter, then toggles the try-and-buy parts from the package's payment and alternative
 * parameters. Prices arrive in minor units and are divided by 100. On Fire TV the price line
 * always uses the free wording.
 */
package app.tv.packages

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFormatter
import app.core.findViewInView
import app.core.hide
import app.core.inflateLayout
import app.core.isFireTv
import app.core.show
import app.core.toSpanned
import app.packages.PackageDetails
import java.text.NumberFormat

@SuppressLint("ViewConstructor")
class PackageDetailsView(
    context: Context,
    private val advantagesAdapter: AdvantagesAdapter
) : FrameLayout(context, null) {

    init {
        inflateLayout(R.layout.view_atv_package_details_description, attachToRoot = true)
    }

    /**
     * Fire TV or a zero cheapest price selects the free plural, otherwise the paid one. Both use
     * the channel preview count as quantity and first argument. For example, 12 channels with a
     * cheapest amount of 2999 give quantity 12 and price 29.99f.
     */
    private fun setPackagePriceInfoText(description: PackageDetails) {
        val priceText = when {
            context.isFireTv() || priceOf(description.channelPackage) == 0f -> {
                context.resources.getQuantityString(
                    R.plurals.atv_package_details_free_price_info,
                    description.channelPackage.channelPreviews.size,
                    description.channelPackage.channelPreviews.size,
                )
            }

            else -> {
                context.resources.getQuantityString(
                    R.plurals.atv_package_details_price_info,
                    description.channelPackage.channelPreviews.size,
                    description.channelPackage.channelPreviews.size,
                    priceOf(description.channelPackage),
                )
            }
        }

        findViewInView<TextView>(R.id.packagePriceInfo).text = priceText
    }

    /**
     * The first plan of 30 days or one month wins; with none, this view is hidden.
     */
    @SuppressLint("StringFormatInvalid")
    private fun setTryAndBuyRegularPrice(description: PackageDetails) {
        // Regular price is taken from the monthly plan (30 days or 1 month)
        val with = description.channelPackage
            .getPaymentParameters()
            .find { it.period.days == 30 || it.period.months == 1 }
        // show is needed because an earlier bind of a reused view may have hidden it.
        with?.let {
            // The amount in minor units becomes a float, so 4900 gives 49.0f, which is formatted
            // together with the plan's period.
            val price = it.price.getAmountMinorLong() / 100.0f
            findViewInView<TextView>(R.id.tryAndBuyRegularPrice).text = context.getString(
                R.string.atv_package_details_try_and_buy_regular_price,
                price, PeriodFormatter.format(it.period)
            )
            findViewInView<TextView>(R.id.tryAndBuyRegularPrice).show()
        }
        if (with == null) findViewInView<TextView>(R.id.tryAndBuyRegularPrice).hide()
    }

    @SuppressLint("StringFormatMatches")
    private fun setupTryAndBuyDurationFeature(it: PaymentParameters.With) {
        val textView = findViewInView<TextView>(R.id.txtFeature1)
        val price = it.price.getAmountMinorInt() / 100.0f
        // Whole prices print without decimals: 1000 gives 10.0f and prints 10, while 1050 gives
        // 10.5f and is formatted by the default-locale NumberFormat.
        val priceAsStrings =
            if (price % 1 == 0.0f) price.toInt() else NumberFormat.getInstance()
                .format(price)
        textView.text = context.getString(
            R.string.atv_package_details_try_and_buy_feature_1,
            PeriodFormatter.format(it.period),
            priceAsStrings,
        )
    }

    private fun setupTryAndBuyTitleText(it: PaymentParameters.With) {
        findViewInView<TextView>(R.id.tryAndBuyTitle).text = context.getString(
            R.string.atv_package_details_try_and_buy_title,
            PeriodFormatter.format(it.period)
        )
    }

    /**
     * Every visibility toggle below is set in both branches, so a reused view does not keep the
     * previous package's try-and-buy visibility.
     */
    fun bind(packageDetails: PackageDetails) {
        findViewInView<TextView>(R.id.packageTitle).text =
            packageDetails.channelPackage.name

        // The resource text is removed first, then "</br>" is rewritten to "<br>" before toSpanned
        // converts the text for the TextView.
        val removedDangerousText = removeDangerousText(packageDetails.channelPackage.description)

        val htmlBreaks = removedDangerousText.toHtmlBreaks()

        val spannedDescription = htmlBreaks.toSpanned()

        findViewInView<TextView>(R.id.packageDescription).text = spannedDescription

        setPackagePriceInfoText(packageDetails)

        findViewInView<RecyclerView>(R.id.packageDescriptionAdvantagesList).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = advantagesAdapter
        }

        val listOfFeature = packageDetails.features.map { it.description }
        val filterRegularPrice = filterRegularPrice(listOfFeature)
        advantagesAdapter.setAdvantages(filterRegularPrice)

        // hasPaymentParameters gates the whole try-and-buy block, while the regular price inside
        // it also needs a 30-day or one-month plan.
        when (packageDetails.channelPackage.hasPaymentParameters()) {
            true -> {
                setTryAndBuyRegularPrice(packageDetails)
                findViewInView<ConstraintLayout>(R.id.tryAndBuyDetails).show()
            }

            false -> findViewInView<ConstraintLayout>(R.id.tryAndBuyDetails).hide()
        }

        // The first alternative parameter, if any, drives both the try-and-buy title and the first
        // feature line; with none, the feature line is hidden.
        when (val with = packageDetails.channelPackage.findTryAndBuyWith()) {
            null -> {
                findViewInView<TextView>(R.id.txtFeature1).visibility = View.GONE
            }

            else -> {
                setupTryAndBuyTitleText(with)
                setupTryAndBuyDurationFeature(with)
                findViewInView<TextView>(R.id.txtFeature1).visibility = View.VISIBLE
            }
        }
    }

    private fun String.toHtmlBreaks() = this.replace("</br>", "<br>")

    /**
     * Cheapest amount in minor units as a float, so 1999 becomes 19.99f; a result of 0 selects the
     * free wording.
     */
    private fun priceOf(channelPackage: ChannelPackage) =
        channelPackage.getCheapestAmountMinor() / 100.0f

    private fun ChannelPackage.findTryAndBuyWith() = this.getAlternativeParameters().firstOrNull()

    private fun removeDangerousText(originalDescription: String): String {
        val dangerousText =
            context.getString(R.string.description_tvn24_fireTv_dangerous_text_to_remove)
        return originalDescription.replace(dangerousText, "")
    }

    /**
     * On Fire TV this drops feature texts exactly equal to the regular-price resource string read
     * without format arguments; elsewhere the list is returned unchanged.
     */
    private fun filterRegularPrice(list: List<String>): List<String> {
        return if (context.isFireTv()) {
            val tryAndBuyRegularPrice =
                context.getString(R.string.atv_package_details_try_and_buy_regular_price)
            list.filter { it != tryAndBuyRegularPrice }
        } else {
            list
        }
    }

    /**
     * Resets the text views and empties the advantages list, leaving the try-and-buy visibility
     * for the next bind to set.
     */
    fun clear() {
        findViewInView<TextView>(R.id.packageTitle).text = ""
        findViewInView<TextView>(R.id.packageDescription).text = ""
        findViewInView<TextView>(R.id.packagePriceInfo).text = ""
        advantagesAdapter.setAdvantages(listOf())
    }
}
