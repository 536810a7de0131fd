/*
 * Rebuilds a TcfConsent from the default SharedPreferences, reading each TCF key by its TCFKeys
 * string form, as ConsentWriter's save writes them. An absent key falls back to a fixed default,
 * and booleans are stored ints compared with 1. Publisher-restriction entries are gathered by key
 * prefix. The last-updated time comes from resolveLastUpdated, which may decode the stored TC
 * string when no date was saved.
 */
package gdpr.consent

import android.content.Context
import android.os.Build
import com.iabtcf.decoder.TCString
import androidx.preference.PreferenceManager
import consent.ConsentSection
import consent.PublisherConsent
import consent.TcfConsent
import pl.wp.androidgdpr.TCFKeys

class ConsentReader {

    fun load(context: Context): TcfConsent {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val publisherRestrictions = hashMapOf<String, String>()
        // Each matching entry keeps its full preference key, prefix included, as its map key. A
        // matching entry whose value is not a String makes the cast throw ClassCastException.
        prefs.all.forEach { (key, value) ->
            if (key.startsWith(TCFKeys.PublisherRestrictions.toString())) {
                publisherRestrictions[key] = value as String
            }
        }
        // getString may return null for a stored null, so the elvis keeps tcString non-null.
        val tcString = prefs.getString(TCFKeys.TcString.toString(), "") ?: ""
        // A missing LastUpdated key reads as 0, which resolveLastUpdated treats as no stored date.
        val lastUpdated = resolveLastUpdated(prefs.getLong(TCFKeys.LastUpdated.toString(), 0), tcString)

        return TcfConsent(
            prefs.getInt(TCFKeys.CmpSdkID.toString(), 72),
            prefs.getInt(TCFKeys.CmpSdkVersion.toString(), 2),
            prefs.getInt(TCFKeys.GdprApplies.toString(), 1) == 1,
            prefs.getInt(TCFKeys.PolicyVersion.toString(), 4),
            tcString, false,
            prefs.getString(TCFKeys.PublisherCC.toString(), "PL") ?: "PL",
            prefs.getInt(TCFKeys.PurposeOneTreatment.toString(), 0) == 1,
            "stub",
            prefs.getInt(TCFKeys.UseNonStandardTexts.toString(), 0) == 1, "stub",
            ConsentSection(
                prefs.getString(TCFKeys.PurposeConsents.toString(), "") ?: "",
                prefs.getString(TCFKeys.PurposeLegitimateInterests.toString(), "") ?: ""
            ),
            ConsentSection(
                prefs.getString(TCFKeys.VendorConsents.toString(), "") ?: "",
                prefs.getString(TCFKeys.VendorLegitimateInterests.toString(), "") ?: ""
            ),
            prefs.getString(TCFKeys.SpecialFeaturesOptIns.toString(), "") ?: "",
            PublisherConsent(
                prefs.getString(TCFKeys.PublisherConsent.toString(), "") ?: "",
                prefs.getString(TCFKeys.PublisherLegitimateInterests.toString(), "") ?: "",
                ConsentSection(
                    prefs.getString(TCFKeys.PublisherCustomPurposesConsents.toString(), "") ?: "",
                    prefs.getString(TCFKeys.PublisherCustomPurposesLegitimateInterests.toString(), "") ?: ""
                )
            ),
            publisherRestrictions,
            prefs.getString(TCFKeys.AddtlConsent.toString(), "") ?: "",
            prefs.getInt(TCFKeys.WPWebViewVersion.toString(), 0),
            prefs.getString(TCFKeys.WPHoldingString.toString(), "") ?: "",
            lastUpdatedDate = lastUpdated
        )
    }

    /** Falls back to the TC string's creation time when no date was stored. */
    fun resolveLastUpdated(lastUpdatedDate: Long, tcString: String?): Long {
        // Any non-zero stored value is returned as is, including a negative one.
        if (lastUpdatedDate != 0L) return lastUpdatedDate
        // Decoding uses java.time, available from API 26 (O). Below that, or with a null or empty
        // string, the result is 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !tcString.isNullOrEmpty()) {
            return TCString.decode(tcString).created.toEpochMilli()
        }
        return 0
    }
}
