/*
 * Binds PackageItem rows of a list into the buy-package layout and turns button clicks into
 * emissions on the injected subjects. The main button's label and its target both follow the
 * bundle's buy type. Extend emits the package id on thirdSubject, buy emits it on clickSubject,
 * and manage emits the bundle's active subscription on actionSubject. The details button always
 * emits the package id on secondSubject.
 */
package playlist.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.formatMoney
import app.image.ImageLoader
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.PublishSubject
import packageitem.PackageItem
import pl.qualano.R
import pl.wp.qualano.data.entity.PaymentParameters
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import subscription.ActiveSubscription

/**
 * Package cell of the buy-package list: name, image and cheapest price, with the package button
 * (buy, extend or manage subscription, by the bundle's buy type) and the details button.
 */
class ImageDelegate(
    private val imageLoader: ImageLoader,
    private val clickSubject: PublishSubject<Int>,
    private val secondSubject: PublishSubject<Int>,
    private val thirdSubject: PublishSubject<Int>,
    private val actionSubject: PublishSubject<ActiveSubscription>
) : AdapterDelegate<List<ListItem>>() {

    /**
     * Claims only PackageItem rows; the cast in onBindViewHolder relies on this check.
     */
    override fun isForViewType(items: List<ListItem>, position: Int): Boolean = items[position] is PackageItem

    /**
     * An anonymous holder: views are looked up by id at each bind, and none are cached.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_buy_package, parent, false)) {}

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val bundle = (items[position] as PackageItem).bundle
        val channelPackage = bundle.channelPackage
        val view = holder.itemView
        view.findView<TextView>(R.id.packageName).text = channelPackage.name
        // A price appears only when the cheapest plan is PaymentPlan.With and its standard
        // parameters are PaymentParameters.With. Any other case sets empty text, so a recycled row
        // shows no stale price.
        val price = ((channelPackage.cheapestPlan as? PaymentPlan.With)?.standard as? PaymentParameters.With)?.price
        view.findView<TextView>(R.id.packagePrice).text = price?.formatMoney(view.context).orEmpty()
        imageLoader.loadImage(channelPackage.imageUrl, view.findView<ImageView>(R.id.packageImage))
        val packageButton = view.findView<Button>(R.id.packageButton)
        // Neither when has an else, so every BuyPackageType value must be handled here and in the
        // click listener.
        packageButton.setText(
            when (bundle.buyPackageType) {
                BuyPackageType.EXTEND -> R.string.buy_package_extend_package
                BuyPackageType.MANAGE_SUBSCRIPTION -> R.string.buy_package_manage_subscription
                BuyPackageType.BUY_PACKAGE -> R.string.buy_package_buy_package
            }
        )
        // Each bind sets a new listener, replacing the one from the row's previous item.
        packageButton.setOnClickListener {
            when (bundle.buyPackageType) {
                BuyPackageType.EXTEND -> thirdSubject.onNext(channelPackage.id)
                // When a manage-type bundle has no active subscription, the click emits nothing.
                BuyPackageType.MANAGE_SUBSCRIPTION -> bundle.activeSubscription?.let(actionSubject::onNext)
                BuyPackageType.BUY_PACKAGE -> clickSubject.onNext(channelPackage.id)
            }
        }
        view.findView<View>(R.id.packageDetailsButton).setOnClickListener { secondSubject.onNext(channelPackage.id) }
    }
}
