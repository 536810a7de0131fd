/*
 * Shows a card verification prompt with a shield icon, whose title, message and button labels come
 * from string resources. The injected presenter is handed to the inherited dialog base and
 * receives the two button streams through this view. It drives the dialog back through
 * hideLoading, which closes it, and showError, which shows a message and leaves the dialog open.
 */
package pl.wp.qualano.viper.card_verification

import app.view2.Presenter
import javax.inject.Inject
import app.cardverification2.CardVerificationPresenter
import app.cardverification2.CardVerificationView
import pl.qualano.R
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable

@AndroidEntryPoint
class CardVerificationDialog() : Hilt_CardVerificationDialog<CardVerificationView>(),
    CardVerificationView {

    override val iconResId: Int?
        get() = R.drawable.ic_security_shield

    /**
     * Hilt field-injects this when the fragment attaches, so reading presenter before then throws,
     * as with any unset lateinit.
     */
    @Inject
    lateinit var cardVerificationPresenter: CardVerificationPresenter

    override val presenter: Presenter<CardVerificationView>
        get() = cardVerificationPresenter

    override val title: String
        get() = getString(R.string.card_verification_title)
    override val message: CharSequence
        get() = getString(R.string.card_verification_message)

    override val negativeButtonText: String
        get() = getString(R.string.card_verification_remind_later)
    override val positiveButtonText: String
        get() = getString(R.string.card_verification_turn_on_protection)

    /**
     * Negative button clicks are exposed as verification results, so pressing remind later emits
     * here.
     */
    override fun verificationResults(): Observable<Unit> = negativeEvents
    /**
     * Positive button clicks are exposed as 3-D Secure results, so pressing the protection
     * button emits here.
     */
    override fun threeDsResults(): Observable<Unit> = positiveEvents

    /**
     * False here, while the cellular dialog reads a flag for the same setting.
     */
    override val isCancelableByDefault: Boolean
        get() = false

    /**
     * Hiding the loading state closes the whole dialog, so the view is gone after this call.
     */
    override fun hideLoading() = dismiss()

    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

}
