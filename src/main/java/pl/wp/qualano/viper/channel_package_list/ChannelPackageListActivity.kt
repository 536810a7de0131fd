/*
 * Activity that shows the channel package list and the SMS payment dialogs tied to it. It renders
 * what its presenter asks for through the view methods: list or loading state, SMS payment info,
 * dismissals and errors. User actions go back through the exposed subjects and the throttled close
 * clicks. SMS payment info and its progress dialog are owned by an SmsPaymentController and an
 * SmsPaymentProgressHandler created in initViews, so calls made before then are skipped by the
 * null checks. Dependencies are injected in onCreate, ahead of the base class setup.
 */
package pl.wp.qualano.viper.channel_package_list

import android.app.Activity
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_channel_package_list.*
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.SmsPaymentInfo
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.exception.SmsDeliveryTimeoutException
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.util.SafeLinearLayoutManager
import pl.wp.qualano.util.displayError
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.image.ImageLoader
import pl.wp.qualano.util.show
import pl.wp.qualano.util.throttledClicks
import pl.wp.qualano.viper._base.BaseQualanoActivity
import pl.wp.qualano.viper.channel_package_list.adapter.ChannelPackageListAdapter
import pl.wp.qualano.viper.channel_package_list.item.ChannelPackageItem
import pl.wp.qualano.viper.channel_package_list.payment.sms.SmsPaymentController
import pl.wp.qualano.viper.channel_package_list.payment.sms.progress.SmsPaymentProgressHandler
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.queue.dismissFromQueue

class ChannelPackageListActivity : BaseQualanoActivity<ChannelPackageListView>(), ChannelPackageListView {

    @Inject
    lateinit var imageLoader: ImageLoader

    override val resId get() = R.layout.activity_channel_package_list

    override val statisticsScreen = ScreenLogger("buyPackageNative")

    override val viewEventsSubject: PublishSubject<Any> = PublishSubject.create()
    override val dialogVisibilitySubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * lazy defers the btnClose lookup to first access, when the inflated layout can supply the
     * button.
     */
    override val closeScreenClicks: Observable<Unit> by lazy { btnClose.throttledClicks() }
    override val dialogCancelSubject: PublishSubject<Any> = PublishSubject.create()
    override val smsPaymentInfoSubject: PublishSubject<SmsPaymentInfo> = PublishSubject.create()

    private val adapter = ChannelPackageListAdapter()
    
    private var smsPaymentDialog: SmsPaymentProgressHandler? = null

    private var smsPaymentController: SmsPaymentController? = null

    private val progressDialog by lazy { createProgressDialog() }

    override fun createPresenter() = DIProvider.presenterComponent.channelPackageListPresenter()

    override fun initViews() {
        viewEldaLia.layoutManager = SafeLinearLayoutManager(this)
        viewEldaLia.adapter = adapter

        // The controller gets smsPaymentInfoSubject, the same subject this view exposes through
        // smsPaymentInfoSubject.
        smsPaymentController = SmsPaymentController(context, smsPaymentInfoSubject)
        initSmsPaymentDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so that imageLoader, which is used when the SMS
        // progress handler is built, is set before any code the base onCreate runs.
        DIProvider.utilComponent.injectChannelPackageListActivity(this)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-reports the SMS progress dialog's visibility on every resume, and reports false when
        // the dialog has not been created yet.
        dialogVisibilitySubject.onNext(smsPaymentDialog?.isShowing ?: false)
    }

    override fun showEldaLia(eldaLia: List<ChannelPackage>, urlForAgreementsBlockadeImage: String) {
        // Each ChannelPackage is wrapped in its own ChannelPackageItem before the adapter receives
        // the list.
        adapter.submitItems(eldaLia.map(::ChannelPackageItem))
        viewEldaLia.show()
        viewLoading.hide()
    }

    override fun showSmsPaymentInfo(smsPaymentInfo: SmsPaymentInfo, visible: Boolean) {
        smsPaymentController?.showPaymentInfo(smsPaymentInfo, visible)
    }

    override fun showLoading() {
        viewLoading.show()
        viewEldaLia.hide()
    }

    override fun showError(error: Throwable) {
        // Any open progress and SMS payment UI is cleared before the error is shown.
        progressDialog.cancel()
        smsPaymentController?.cancel()
        displayError(error, this)

        // An SMS delivery timeout still sets RESULT_OK for the calling screen, unlike every other
        // error.
        if (error is SmsDeliveryTimeoutException) setResultOk()
    }

    override fun dismissPaymentDialog() {
        // Does nothing until initViews has created the controller.
        smsPaymentController?.let { dismissFromQueue(it) }
    }

    override fun dismissSmsPaymentProgressDialog() {
        smsPaymentDialog?.let { dismissFromQueue(it) }
    }

    private fun initSmsPaymentDialog() {
        smsPaymentDialog = SmsPaymentProgressHandler(this, dialogCancelSubject, imageLoader)
    }

    private fun setResultOk() {
        setResult(Activity.RESULT_OK)
    }

    /**
     * Built only on first access through the lazy progressDialog; it can be cancelled, but not by
     * touches outside it.
     */
    private fun createProgressDialog() = GenericDialog(
            context = context,
            header = getString(R.string.dialog_header_sms_payment_in_progress),
            description = getString(R.string.dialog_description_sms_payment_in_progress),
            isCancelable = true,
            isCancelableOnTouchOutside = false
    )
}
