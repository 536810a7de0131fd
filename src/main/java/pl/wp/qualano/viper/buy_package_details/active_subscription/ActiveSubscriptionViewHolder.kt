/*
 * Shows the active-subscription section of a package-details list item, with its methods called by
 * the presenter returned from getPresenter. Each show method builds one localized detail line from
 * an expiry date, and sometimes a price, then goes through showDetails. showDetails first restores
 * the item's height, which hideView sets to zero, so the item can be collapsed and shown again.
 * Clicks on the manage button reach the presenter through manageClicks. The redirect dialog's two
 * buttons push into two subjects, which the presenter reads through confirmEvents and
 * cancelEvents.
 */
package pl.wp.qualano.viper.buy_package_details.active_subscription

import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFormatter
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import buypackage.SectionAdapter.SectionViewHolderFactory
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import viewholder.BaseViewHolder
import org.joda.money.Money
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.PeriodType
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.widget.dialog.createDialog
import app.dialog.queue.enqueueFragment
import app.core.clicks
import app.core.formatMoney
import app.core.showErrorMessage
import app.core.hide
import app.core.show
import app.subscription.view.PackagePurchaseView as SubscriptionView

class ActiveSubscriptionViewHolder(itemView: View, private val subscriptionPresenter: Presenter<SubscriptionView>) : BaseViewHolder<Any, SubscriptionView>(itemView), SubscriptionView {

    /**
     * A PublishSubject keeps no past values, so a cancel tap reaches only those subscribed at the
     * moment it is pushed.
     */
    private val cancelSubject: PublishSubject<Unit> = PublishSubject.create()

    private val confirmSubject: PublishSubject<Unit> = PublishSubject.create()

    interface Factory : SectionViewHolderFactory<ActiveSubscriptionViewHolder>

    override fun cancelEvents() = cancelSubject

    override fun confirmEvents() = confirmSubject

    /**
     * The text holds the full expiry date and the price formatted for the current context; the
     * manage button is then made visible.
     */
    override fun showActiveSubscription(activeTo: DateTime, price: Money) {
        showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_active_subscription, formatDate(activeTo), price.formatMoney(itemView.context)))
        itemView.findViewById<Button>(R.id.manageSubscriptionButton).show()
    }

    /**
     * The first argument is the count of whole days left and the second is the expiry as day and
     * month only.
     */
    override fun showTryValidFor(activeTo: DateTime) {
        showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_try_valid_for, PeriodFormatter.format(remainingPeriod(activeTo)), formatDayMonth(activeTo)))
        itemView.findViewById<Button>(R.id.manageSubscriptionButton).show()
    }

    /**
     * Unlike the two methods above, this one leaves the manage button as it was.
     */
    override fun showValidFor(activeTo: DateTime) =
            showDetails(itemView, itemView.resources.getString(R.string.buy_package_details_package_valid_for, PeriodFormatter.format(remainingPeriod(activeTo)), formatDayMonth(activeTo)))

    override fun manageClicks(): Observable<Unit> =
            itemView.findViewById<Button>(R.id.manageSubscriptionButton).clicks()

    /**
     * Confirm pushes into confirmSubject and dismiss pushes into cancelSubject, so the presenter
     * learns the outcome only by subscribing to those streams.
     */
    override fun showWebBrowserRedirectDialog() = createDialog(context, {
                confirmEvents().onNext(Unit)
            }, {
                cancelEvents().onNext(Unit)
            }).enqueueFragment(context)

    override fun showError(error: Throwable) = error.showErrorMessage(context)

    override fun hideView() {
        // Collapse the item so it takes no space in the list
        val layoutParams = itemView.layoutParams
        layoutParams.height = 0
        itemView.layoutParams = layoutParams

        itemView.findViewById<ConstraintLayout>(R.id.activeSubscriptionView).hide()
    }

    /**
     * Reverses hideView so the item measures to its content again; every show method reaches this
     * through showDetails.
     */
    private fun showView() {
        val layoutParams = itemView.layoutParams
        layoutParams.height = WRAP_CONTENT
        itemView.layoutParams = layoutParams

        itemView.findViewById<ConstraintLayout>(R.id.activeSubscriptionView).show()
    }

    private fun showDetails(itemView: View, detailTextMessage: String) {
        showView()
        itemView.findViewById<TextView>(R.id.subscriptionActiveText).show()
        itemView.findViewById<TextView>(R.id.subscriptionDetailsText).run {
            text = detailTextMessage
            show()
        }
    }

    /**
     * %02d only sets a minimum width, so day 5 and month 3 give "05.03".
     */
    private fun formatDayMonth(date: DateTime) = String.format("%02d.%02d", date.dayOfMonth, date.monthOfYear)

    /**
     * The year has four digits, so it prints in full despite the two-digit width.
     */
    private fun formatDate(date: DateTime) = String.format("%02d.%02d.%02d", date.dayOfMonth, date.monthOfYear, date.year)

    /**
     * The period holds days only, so its count drops partial days: an expiry 36 hours ahead gives
     * 1, and a past expiry gives a negative number.
     */
    private fun remainingPeriod(activeTo: DateTime): Period = Period(DateTime.now(), activeTo, PeriodType.days())

    override fun getPresenter(): Presenter<SubscriptionView> = subscriptionPresenter

    /**
     * Hides the section's child views but, unlike hideView, keeps the item's layout height
     * unchanged.
     */
    fun hideContent() {
        listOf<View>(
                itemView.findViewById(R.id.activeSubscriptionView),
                itemView.findViewById(R.id.subscriptionActiveText),
                itemView.findViewById(R.id.subscriptionDetailsText),
                itemView.findViewById(R.id.manageSubscriptionButton)
        ).forEach { it.hide() }
    }
}
