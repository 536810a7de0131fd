/*
 * Takes payment bundles pushed in through publishPaymentInfo and runs each one through a pipeline.
 * The pipeline calls showLoading, asks h() for requestPayment, and then calls showPaymentInfo with
 * the result and the selected channel package from i() on the main thread. attachView also
 * subscribes to SMS payment clicks from e(). Each click first emits Unit on dismissRequests and
 * then opens the payment result through i(). Both subscriptions start only in attachView, so
 * attachView must run before bundles are published.
 */
package pl.wp.qualano.viper.channel_package_list.payment.sms

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.bundle.PaymentInfoBundle
import pl.wp.qualano.data.entity.SmsPaymentInfo
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeBy
import pl.wp.qualano.viper.channel_package_list.payment_view.SmsPaymentView

class SmsPaymentPresenter<PaymentView : SmsPaymentView>
    : f.f.a.a.b.a<PaymentView, SmsPaymentInteractor, SmsPaymentRouter>(), f.f.a.b.b.a<PaymentView> {

    /**
     * A PublishSubject does not replay, so a bundle published before attachView subscribes is
     * lost.
     */
    private val smsPaymentEvents = PublishSubject.create<PaymentInfoBundle>()

    //region View callbacks
    override fun attachView(view: PaymentView) {
        super.attachView(view)

        val paymentEventsAfterSubmit = smsPaymentEvents
                .buildPaymentPipeline()
                .observeOn(AndroidSchedulers.mainThread())

        // If an error reaches this subscription, it ends, and later bundles go unprocessed until
        // attachView subscribes again.
        g(paymentEventsAfterSubmit
                .subscribeBy(onError = { ErrorHandler.handleError(it, e()) }))

        // When e() returns null the whole chain is null, and that null is what g receives.
        g(e()?.smsPaymentClicks()
                ?.doOnNext { e()?.dismissRequests()?.onNext(Unit) }
                ?.subscribeBy(onNext = { delegatePayment(it) }))
    }
    //endregion

    //region Instantiation
    override fun d(): SmsPaymentInteractor = SmsPaymentInteractorImpl()
    override fun c(): SmsPaymentRouter = SmsPaymentRouterImpl()
    //endregion

    //region Public
    fun publishPaymentInfo(paymentInfoBundle: PaymentInfoBundle) = smsPaymentEvents.onNext(paymentInfoBundle)
    //endregion

    //region Private
    private fun delegatePayment(smsPaymentInfo: SmsPaymentInfo) {
        i().openPaymentResult(smsPaymentInfo.number, smsPaymentInfo.code)
    }

    /**
     * flatMap lets several payment requests run at once, so results can arrive in a different
     * order from their bundles.
     */
    private fun Observable<PaymentInfoBundle>.buildPaymentPipeline() = this
            .doOnNext { e()?.showLoading() }
            .flatMap { h().requestPayment(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { e()?.showPaymentInfo(it, i().getSelectedChannelPackage()) }
    //endregion

}
