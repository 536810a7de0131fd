/*
 * Persists a TcfConsent into the default SharedPreferences under the same TCFKeys strings that
 * ConsentReader reads. save writes every field through one editor, turning booleans into 1 or 0
 * and null sections into empty strings. The private put overloads choose putInt, putLong or
 * putString by the value's type. The stored last-updated time is chosen by lastUpdatedMillis.
 */
package gdpr.consent

import android.content.Context
import android.os.Build
import com.iabtcf.decoder.TCString
import androidx.preference.PreferenceManager
import consent.TcfConsent
import pl.wp.androidgdpr.TCFKeys

class ConsentWriter {

    fun save(context: Context, consent: TcfConsent) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit().apply {
            put(TCFKeys.CmpSdkID, consent.cmpId)
            put(TCFKeys.CmpSdkVersion, consent.cmpVersion)
            put(TCFKeys.GdprApplies, if (consent.gdprApplies) 1 else 0)
            put(TCFKeys.PolicyVersion, consent.tcfPolicyVersion)
            put(TCFKeys.PublisherCC, consent.publisherCC)
            put(TCFKeys.PurposeOneTreatment, if (consent.purposeOneTreatment) 1 else 0)
            put(TCFKeys.UseNonStandardTexts, if (consent.useNonStandardTexts) 1 else 0)
            put(TCFKeys.TcString, consent.tcString)

            // A null vendor or purpose section is stored as empty strings, which ConsentReader
            // reads back as a section of empty strings.
            put(TCFKeys.VendorConsents, consent.vendor?.consents ?: "")
            put(TCFKeys.VendorLegitimateInterests, consent.vendor?.legitimateInterests ?: "")
            put(TCFKeys.PurposeConsents, consent.purpose?.consents ?: "")
            put(TCFKeys.PurposeLegitimateInterests, consent.purpose?.legitimateInterests ?: "")
            put(TCFKeys.SpecialFeaturesOptIns, consent.specialFeatureOptins)

            put(TCFKeys.PublisherConsent, consent.publisher?.consents ?: "")
            put(TCFKeys.PublisherLegitimateInterests, consent.publisher?.legitimateInterests ?: "")
            put(TCFKeys.PublisherCustomPurposesConsents, consent.publisher?.customPurposes?.consents ?: "")
            put(TCFKeys.PublisherCustomPurposesLegitimateInterests, consent.publisher?.customPurposes?.legitimateInterests ?: "")

            // Each restriction is stored under the PublisherRestrictions prefix followed by its
            // id, so id "2" gives the prefix string plus "2". Prefixed keys already stored but
            // absent from this map are left in place, because the editor is never cleared.
            consent.restrictions.forEach { (id, value) ->
                put("${TCFKeys.PublisherRestrictions}$id", value)
            }

            put(TCFKeys.AddtlConsent, consent.addtlConsent)
            put(TCFKeys.LastUpdated, lastUpdatedMillis(consent))

            put(TCFKeys.WPHoldingString, consent.holdingString)
            put(TCFKeys.WPWebViewVersion, consent.webViewVersion)

            commit()
            apply()
        }
    }

    /**
     * The key is typed Any so that TCFKeys entries and plain strings both work; each is stored
     * under its toString().
     */
    private fun android.content.SharedPreferences.Editor.put(key: Any, value: Int) {
        putInt(key.toString(), value)
    }

    private fun android.content.SharedPreferences.Editor.put(key: Any, value: Long) {
        putLong(key.toString(), value)
    }

    private fun android.content.SharedPreferences.Editor.put(key: Any, value: String) {
        putString(key.toString(), value)
    }

    /** Stored date, else the TC string's creation time, else the current time. */
    fun lastUpdatedMillis(consent: TcfConsent): Long =
        consent.lastUpdatedDate ?: consent.decodedTimestamp ?: System.currentTimeMillis()

    /**
     * Decodes the creation instant on API 26 and above, where java.time exists. Below that it is
     * null, so lastUpdatedMillis falls back to the current time.
     */
    private val TcfConsent.decodedTimestamp: Long?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TCString.decode(tcString).created.toEpochMilli()
        } else null
}
