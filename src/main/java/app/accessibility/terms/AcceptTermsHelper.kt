/*
 * Shows a terms-acceptance dialog only when touch exploration is on, and reports the outcome
 * through a Maybe that the dialog's callbacks complete. The terms and privacy URLs are tagged with
 * UTM campaign parameters, built on first read and reused for the life of the helper.
 */
package app.accessibility.terms

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.core.Endpoints
import app.utils.UtmUrlBuilder
import io.reactivex.Maybe
import io.reactivex.subjects.MaybeSubject
import pl.wp.qualano.viper.main.hasTouchExplorationEnabled
import pl.wp.qualano.viper.selection.usecase.AcceptTermsDialogFragment

class AcceptTermsHelper(
        private val urlUtmInjector: UtmUrlBuilder
) {

    /**
     * Lazy, so the URL is tagged once, on first access, and the same string is passed to every
     * dialog this helper shows.
     */
    private val termsUrlLazy = lazy { buildTermsUrl() }
    private val privacyUrlLazy = lazy { buildPrivacyUrl() }

    val termsUrl: String
        get() = termsUrlLazy.value

    val privacyUrl: String
        get() = privacyUrlLazy.value

    fun showAcceptTermsDialog(context: Context, fragmentManager: FragmentManager): Maybe<Unit> {
        val maybeSubject = MaybeSubject.create<Unit>()

        // Without touch exploration, no dialog is shown and the Maybe succeeds at once, exactly as
        // if the user had accepted.
        if (context.hasTouchExplorationEnabled().not()) {
            maybeSubject.onSuccess(Unit)
            return maybeSubject
        }

        // Accept ends the Maybe with a value and cancel ends it empty, so a subscriber tells the
        // two apart by whether onSuccess or onComplete fires.
        AcceptTermsDialogFragment(
                onAccept = { maybeSubject.signalAccepted() },
                onCancel = { maybeSubject.signalDismissed() },
                termsUrl = termsUrl,
                privacyUrl = privacyUrl
        ).apply {
            // Added over android.R.id.content and put on the back stack under the same tag, so a
            // back press reverses the transaction.
            fragmentManager.beginTransaction()
                    .add(android.R.id.content, this, TAG_ACCEPT_TERMS_DIALOG)
                    .setReorderingAllowed(true)
                    .addToBackStack(TAG_ACCEPT_TERMS_DIALOG)
                    .commit()
        }

        return maybeSubject
    }

    private fun buildTermsUrl(): String {
        return urlUtmInjector.appendUtmParams(Endpoints.termsUrl, UTM_CAMPAIGN_TERMS)
    }

    private fun buildPrivacyUrl(): String {
        return urlUtmInjector.appendUtmParams(PRIVACY_URL, UTM_CAMPAIGN_PRIVACY)
    }

    private fun MaybeSubject<Unit>.signalAccepted(): Unit = onSuccess(Unit)

    private fun MaybeSubject<Unit>.signalDismissed() = onComplete()

    companion object {
        private const val UTM_CAMPAIGN_TERMS = "regulamin"
        private const val UTM_CAMPAIGN_PRIVACY = "privacy"

        private const val TAG_ACCEPT_TERMS_DIALOG = "accept_terms_dialog"

        private const val PRIVACY_URL = "https://privacy.example/pl/privacy-policy"
    }
}
