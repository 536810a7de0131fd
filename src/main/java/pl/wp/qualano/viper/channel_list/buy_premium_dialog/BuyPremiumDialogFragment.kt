/*
 * Draws a buy-premium dialog in Compose and turns its clicks and cancels into streams for the
 * presenter given in the constructor. The Compose buy button feeds buyClicks. The Compose back
 * button feeds closeClicks, which is exposed as cancelClicks(). A system cancel reaches onCancel,
 * feeds the cancelClicks subject, and is exposed as laterClicks(). The names therefore cross over
 * between the subjects and the view methods.
 */
package pl.wp.qualano.viper.channel_list.buy_premium_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.view2.Presenter
import app.ui.theme.Theme
import io.reactivex.subjects.PublishSubject
import app.buypremium.BuyPremiumView
import app.buypremium.buyPremiumDialog
import app.core.showErrorMessage
import xk.Observable

class BuyPremiumDialogFragment(
    private val buyPremiumDialogPresenter: Presenter<BuyPremiumView>,
) : Hilt_BuyPremiumDialogFragment<BuyPremiumView>(), BuyPremiumView {

    /**
     * A PublishSubject emits only to current subscribers, so a click made before the presenter
     * subscribes is lost.
     */
    private val buyClicks: PublishSubject<Unit> = PublishSubject.create()
    private val closeClicks: PublishSubject<Unit> = PublishSubject.create()
    private val cancelClicks: PublishSubject<Unit> = PublishSubject.create()


    override fun showError(error: Throwable) {
        error.showErrorMessage(context)
    }

    override fun buyClicks() = buyClicks

    override fun onCancel(dialog: DialogInterface) {
        cancelClicks.onNext(Unit)
    }

    override fun onStart() {
        super.onStart()
        // This lets back presses and outside taps cancel the dialog and reach onCancel.
        isCancelable = true
        // Removes the default window background behind the Compose content.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // This ties the composition to the fragment's view lifecycle rather than to the
            // fragment, so it is disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                Theme {
                    buyPremiumDialog(
                        onBuyButtonClick = { buyClicks.onNext(Unit) },
                        onBackClick = { closeClicks.onNext(Unit) }
                    )
                }
            }
        }
    }

    override fun cancelClicks() = closeClicks

    override fun laterClicks(): Observable<Unit> {
        return cancelClicks
    }

    override val presenter: Presenter<BuyPremiumView>
        get() = buyPremiumDialogPresenter

    companion object
}
