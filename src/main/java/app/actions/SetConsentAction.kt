package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.consent2.Action
import consent.TcfConsent
import gdpr.consent.ConsentWriter

/**
 * The consent the page posted: stored under the TCF keys, where the app's GDPR headers and cookies
 * read it, and handed back as the result of the consent screen.
 */
class SetConsentAction(private val consent: TcfConsent) : Action<TcfConsent> {

    fun perform(context: Context) {
        ConsentWriter().save(context, consent)
        (context as? Activity)?.setResult(Activity.RESULT_OK, Intent().putExtra("CONSENT_STRING", consent.tcString))
    }
}
