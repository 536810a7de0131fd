/*
 * Handles the channel package screen's payment and close clicks. Each PaymentInfoBundle from a
 * payment click is paired with the current user. Anonymous users are routed to login and dropped;
 * for everyone else a payment statistic event is logged and the bundle is passed on. The bundle
 * then picks a flow: an SMS alias starts the first SmsPaymentPresenter with the bundle, and any
 * other alias starts the first PaymentStartable. Errors in either stream go to handleViewError.
 */
package pl.wp.qualano.viper.channel_package

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import pl.wp.qualano.analytics.AnalyticsLogger
import pl.wp.qualano.analytics.event.PaymentScreenEvent
import pl.wp.qualano.data.bundle.PaymentInfoBundle
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.logger.statistic.PaymentStatisticEvent
import pl.wp.qualano.util.asSecondOf
import pl.wp.qualano.util.getFirstPresenterOrError
import pl.wp.qualano.util.handleViewError
import pl.wp.qualano.util.subscribeWithDefaults
import pl.wp.qualano.viper.channel_package_list.payment.sms.SmsPaymentPresenter
import pl.wp.qualano.viper.channel_package_list.purchase.common.PaymentStartable

class ChannelPackagePresenter : f.f.a.a.b.a<ChannelPackageView, ChannelPackageModel, ChannelPackageRouter>(), f.f.a.b.b.a<ChannelPackageView> {

    @Inject
    lateinit var log: AnalyticsLogger

    override fun d() = ChannelPackageInteractor()

    override fun c() = ChannelPackageRouting()

    override fun b(view: ChannelPackageView) {
        super.b(view)

        // Must run before the streams below are built and subscribed, because processBundleStream
        // reads the lateinit log, and reading it uninjected throws
        // UninitializedPropertyAccessException.
        DIProvider.utilComponent.injectChannelPackagePresenter(this)

        // Every link is a safe call, so if e() yields null nothing is subscribed and g receives
        // null.
        g(
                e()?.paymentClicks()
                        ?.processBundleStream()
                        ?.flatMapSingle { selectPaymentFlow(it) }
                        ?.subscribeWithDefaults(onError = { handleViewError(it, e()) })
        )

        g(
                e()?.closeClicks()
                        ?.subscribeWithDefaults(onNext = { e()?.closeScreen() }, onError = { handleViewError(it, e()) })
        )
    }

    // Anonymous users are sent to login and dropped from the payment stream
    private fun Observable<PaymentInfoBundle>.processBundleStream(): Observable<PaymentInfoBundle> {
        return flatMap { h().getUser().asSecondOf(it) }
            .doOnNext { (_, user) -> if (user.isAnonymous) i().openLogin() }
            .filter { (_, user) -> !user.isAnonymous }
            .doOnNext { (paymentInfoBundle, user) ->
                log.logEvent(PaymentStatisticEvent(paymentInfoBundle.alias, user.isAnonymous), listOf(PaymentScreenEvent::class))
            }
            .map { (paymentInfoBundle, _) -> paymentInfoBundle }
    }

    /**
     * Both branches run their start call in doOnSuccess, so a Single that fails never starts a
     * payment and its error reaches the click stream's onError.
     */
    private fun selectPaymentFlow(paymentInfoBundle: PaymentInfoBundle): Single<out f.f.a.a.b.a<*, out f.f.a.b.a.b, out f.f.a.b.c.b<Activity>>> {
        return if (paymentInfoBundle.isSmsPayment) getSmsPaymentPresenter(paymentInfoBundle)
        else getPaymentStarter()
    }

    private fun getPaymentStarter(): Single<PaymentStartable<*>> = getFirstPresenterOrError(PaymentStartable::class.java).doOnSuccess { it.startPayment() }

    private fun getSmsPaymentPresenter(paymentInfoBundle: PaymentInfoBundle): Single<SmsPaymentPresenter<*>> = getFirstPresenterOrError(SmsPaymentPresenter::class.java).doOnSuccess { it.startPayment(paymentInfoBundle) }

    /**
     * The check ignores case, so a payment method of "SMS" or "Sms" also takes the SMS path, while
     * any other value starts the generic payment.
     */
    private val PaymentInfoBundle.isSmsPayment get() = "sms".equals(alias.paymentMethod, ignoreCase = true)
}
