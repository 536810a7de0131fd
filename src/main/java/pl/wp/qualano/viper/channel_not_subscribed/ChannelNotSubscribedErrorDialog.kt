/*
 * Dialog that serves as the PackageListView for an injected presenter, with an OK button and a
 * check-offer button under a channel-paid title. The presenter property reads the lateinit field,
 * so reading it before injection throws. The dialog dismisses itself both on a reported purchase
 * and after showing an error.
 */
package pl.wp.qualano.viper.channel_not_subscribed

import app.core.showErrorMessage
import javax.inject.Inject
import app.view2.Presenter
import packagelist.PackageListView
import pl.qualano.R
import io.reactivex.Observable

class ChannelNotSubscribedErrorDialog : Hilt_ChannelNotSubscribedErrorDialog<PackageListView>(), PackageListView {

    override val presenter: Presenter<PackageListView>
        get() = channelNotSubscribedPresenter

    @Inject
    lateinit var channelNotSubscribedPresenter: Presenter<PackageListView>

    override val negativeButtonText: String
        get() = getString(R.string.dialog_ok)

    override val positiveButtonText: String
        get() = getString(R.string.dialog_check_offer)

    override val title: String
        get() = getString(R.string.dialog_channel_payed)

    override fun observePurchaseClicks(): Observable<Unit> {
        return positiveEvents
    }

    /**
     * Returns the same stream as purchase clicks, so one positive press reaches both subscribers.
     */
    override fun observeLoginClicks(): Observable<Unit> {
        return positiveEvents
    }

    override fun showPackageBought() {
        this.dismiss()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
        showPackageBought()
    }
}
