/*
 * Shows a dialog whose texts, image, buttons and cancelability come from a RemotePopup supplied by
 * the injected presenter. The presenter calls bindPopup to fill the views and subscribes to the
 * positive, negative and cancel streams. Clicks come straight from the buttons. Cancels are pushed
 * through a subject from onCancel. View lookups are cached per id until the view hierarchy is
 * destroyed.
 */
package pl.wp.qualano.viper.channel_list.buy_premium_dialog

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import buypremium.BuyPremiumDialogView
import dagger.hilt.android.AndroidEntryPoint
import pl.wp.qualano.util.ErrorHandler
import helpers.clicks
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.RemotePopup
import app.view2.Presenter
import views.ViewIds

@AndroidEntryPoint
class BuyPremiumDialog : Hilt_BuyPremiumDialog<BuyPremiumDialogView>(), BuyPremiumDialogView {

    @Inject
    lateinit var buyPremiumDialogPresenter: Presenter<BuyPremiumDialogView>

    @Inject
    lateinit var imageLoader: ImageLoader

    override val presenter: Presenter<BuyPremiumDialogView>
        get() = buyPremiumDialogPresenter

    /**
     * A PublishSubject only delivers to current subscribers, so a cancel that happens before the
     * presenter subscribes is not replayed.
     */
    private val cancelSubject = PublishSubject.create<Unit>()
    /**
     * Holds only views that were found, so a null lookup is retried on the next call instead of
     * being cached.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override val layoutResId = R.layout.dialog_buy_premium

    override fun bindPopup(popup: RemotePopup) {
        popup.bodyText.applyTo(findCachedView(ViewIds.dialogTitle) as TextView)
        popup.titleText.applyTo(findCachedView(ViewIds.dialogSubtitle) as TextView)

        popup.background.into(findCachedView(ViewIds.image) as ImageView, imageLoader)

        popup.positiveButton.applyTo(findCachedView(ViewIds.btnPositive) as Button)
        popup.primaryButton.applyTo(findCachedView(ViewIds.btnNegative) as Button)

        // When this is false, back presses and outside touches do not cancel the dialog, so
        // onCancel never fires and cancelEvents stays silent.
        isCancelable = popup.isDismissible
    }

    override fun negativeClicks(): Observable<Unit> = (findCachedView(ViewIds.btnNegative) as Button).clicks()

    override fun positiveClicks(): Observable<Unit> = (findCachedView(ViewIds.btnPositive) as Button).clicks()

    override fun cancelEvents(): Observable<Unit> = cancelSubject

    override fun showError(error: Throwable) {
        // Throws if the fragment is no longer attached to a context.
        ErrorHandler.displayError(error, context!!)
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelSubject.onNext(Unit)
    }

    fun findCachedView(id: Int): View? {
        // Returns null before the view exists or after it is destroyed; callers cast the result to
        // a non-null type, so calling them then throws.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops views from the destroyed hierarchy being returned after a new
        // view is created.
        viewCache.clear()
    }

    companion object
}
