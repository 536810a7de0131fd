package pl.wp.qualano.viper.buy_package_details.active_subscription

import aj.PeriodFormatter
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fl.ViewHolderFactory
import g9.Observable
import io.reactivex.subjects.PublishSubject
import viewholder.BaseViewHolder
import org.joda.money.Money
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import p6.ConsumedEvent
import pl.qualano.R
import rp.WebBrowserRedirectDialog
import sp.showDialog
import vh.clicks
import vh.format
import vh.handle
import vh.hide
import vh.show
import xk.SubscriptionView
import ye.ViewIds

/**
 * Item view for the active subscription row; it also serves as the SubscriptionView its presenter
 * drives, and the dialog answers go out through the two subjects below.
 */
class ActiveSubscriptionViewHolder(itemView: View, private val subscriptionPresenter: ConsumedEvent<SubscriptionView>) : BaseViewHolder<Any, SubscriptionView>(itemView), SubscriptionView {

    private val cancelSubject: PublishSubject<Unit> = PublishSubject.create()

    private val confirmSubject: PublishSubject<Unit> = PublishSubject.create()

    interface Factory : ViewHolderFactory.Factory<ActiveSubscriptionViewHolder>

    override fun cancelEvents() = cancelSubject

    override fun confirmEvents() = confirmSubject

    override fun showActiveSubscription(activeTo: DateTime, price: Money) {
        showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_active_subscription, formatDate(activeTo), format(price, itemView.context)))
        itemView.findViewById<Button>(ViewIds.manageSubscriptionButton).show()
    }

    override fun showTryValidFor(activeTo: DateTime) {
        showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_try_valid_for, PeriodFormatter.format(remainingPeriod(activeTo)), formatDayMonth(activeTo)))
        itemView.findViewById<Button>(ViewIds.manageSubscriptionButton).show()
    }

    override fun showValidFor(activeTo: DateTime) =
            showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_valid_for, PeriodFormatter.format(remainingPeriod(activeTo)), formatDayMonth(activeTo)))

    override fun manageClicks(): Observable<Unit> =
            itemView.findViewById<Button>(ViewIds.manageSubscriptionButton).clicks()

    /**
     * The dialog's confirm and cancel callbacks push Unit into the matching subject, so the
     * presenter only sees the choice via confirmEvents and cancelEvents.
     */
    override fun showWebBrowserRedirectDialog() = WebBrowserRedirectDialog(context, {
                confirmEvents().onNext(Unit)
            }, {
                cancelEvents().onNext(Unit)
            }).showDialog()

    override fun showError(error: Throwable) = handle(error, context)

    /**
     * Hiding only the child layout would leave an empty gap, so the item height is also set to
     * zero; showView undoes both steps.
     */
    override fun hideView() {
        // Collapse the item so it takes no space in the list
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        // Reassigning layoutParams is what makes the view apply the changed height.
        itemView.layoutParams = layoutParams

        itemView.findViewById<ConstraintLayout>(ViewIds.activeSubscriptionView).hide()
    }

    private fun showView() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = WRAP_CONTENT
        itemView.layoutParams = layoutParams

        itemView.findViewById<ConstraintLayout>(ViewIds.activeSubscriptionView).show()
    }

    /**
     * Every show* path goes through here, so a collapsed item is first restored to WRAP_CONTENT
     * before its text is set.
     */
    private fun showDetails(itemView: View, detailTextMessage: String) {
        showView()
        itemView.findViewById<TextView>(ViewIds.subscriptionActiveText).show()
        itemView.findViewById<TextView>(ViewIds.subscriptionDetailsText).run {
            text = detailTextMessage
            show()
        }
    }

    private fun formatDayMonth(date: DateTime) = String.format("%02d.%02d", date.n(), date.o())

    private fun formatDate(date: DateTime) = String.format("%02d.%02d.%02d", date.n(), date.o(), date.r())

    /**
     * Counts from now to activeTo; if activeTo is already past, the period comes out negative.
     */
    private fun remainingPeriod(activeTo: DateTime): Period = Period(DateTime.B(), activeTo, PeriodType.j())

    override fun getPresenter(): ConsumedEvent<SubscriptionView> = subscriptionPresenter

    /**
     * Hides each child explicitly before the base handling, so no stale subscription text or
     * button stays visible.
     */
    override fun hideContent() {
        listOf<View>(
                itemView.findViewById(ViewIds.activeSubscriptionView),
                itemView.findViewById(ViewIds.subscriptionActiveText),
                itemView.findViewById(ViewIds.subscriptionDetailsText),
                itemView.findViewById(ViewIds.manageSubscriptionButton)
        ).forEach(View::hide)
        super.hideContent()
    }
}
