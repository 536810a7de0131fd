package app.privacy

import android.content.Context
import gdpr.consent.ConsentReader

/**
 * The user's GDPR consents as the consent page stored them (the TCF keys in the default shared
 * preferences).
 */
class GdprConsents(private val consentReader: ConsentReader) {

    fun consentString(context: Context): String = consentReader.load(context).tcString
}
