package app.actions

import android.content.Context
import app.consent2.Action
import consent.TcfConsent
import gdpr.consent.ConsentWriter

/**
 * The consent the page posted: stored under the TCF keys, where the app's GDPR headers and cookies
 * read it.
 */
class SetConsentAction(private val consent: TcfConsent) : Action<TcfConsent> {

    fun perform(context: Context) {
        ConsentWriter().save(context, consent)
    }
}
