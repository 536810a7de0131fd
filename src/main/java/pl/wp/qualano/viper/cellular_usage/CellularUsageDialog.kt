/*
 * Asks whether the app may use cellular data, with title, message and button labels read from
 * string resources. Allow clicks reach the injected presenter through turnOnEvents and deny clicks
 * through turnOffEvents, and the presenter reports failures back through showError.
 */
package pl.wp.qualano.viper.cellular_usage

import app.view2.Presenter
import javax.inject.Inject
import cellularusage.CellularUsageView
import pl.qualano.R
import app.core.showErrorMessage
import io.reactivex.Observable

class CellularUsageDialog() : Hilt_CellularUsageDialog<CellularUsageView>(),
    CellularUsageView {

    @Inject
    lateinit var cellularUsagePresenter: Presenter<CellularUsageView>

    private var cellularAllowed: Boolean = false

    override val presenter: Presenter<CellularUsageView>
        get() = cellularUsagePresenter

    override val title: String?
        get() = getString(R.string.dialog_header_cellular_usage)
    override val message: String?
        get() = getString(R.string.dialog_message_cellular_usage)

    override val negativeButtonText: String?
        get() = getString(R.string.dialog_deny_cellular_usage)
    override val positiveButtonText: String?
        get() = getString(R.string.dialog_allow_cellular_usage)

    override fun turnOnEvents(): Observable<Unit> = positiveEvents
    override fun turnOffEvents(): Observable<Unit> = negativeEvents

    /**
     * Reads cellularAllowed, which starts false and is not changed in this class, so this returns
     * false.
     */
    override val isCancelableByDefault: Boolean
        get() = cellularAllowed

    /**
     * Unlike the card verification dialog, an error closes this dialog after the message is shown.
     */
    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
        dismiss()
    }

}
