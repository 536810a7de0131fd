/*
 * Builds HTTP header maps carrying the stored GDPR consent string and a DAI flag.
 */
package app.gdpr

import android.content.Context
import android.os.Build
import app.privacy.GdprConsents
import pl.wp.qualano.data.entity.Channel

class GdprHeaders(
    private val context: Context,
    private val gdprConsents: GdprConsents
) {

    fun getHeaders(): Map<String, String> {
        val consentString = gdprConsents.consentString(context)
        // True on API 29 (Q) and above; it is sent as the text "true" or "false".
        val applyDai = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        return mapOf(
            "X-GDPR-Consent" to consentString,
            "X-Apply-DAI" to applyDai.toString()
        )
    }

    fun getHeadersForDai(dai: Channel.Dai?): Map<String, String> {
        // Only the "dai_tvn" provider gets headers; a null dai or any other provider gives an
        // empty map.
        return if (dai?.provider == "dai_tvn") getHeaders() else emptyMap()
    }

}
