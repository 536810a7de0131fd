/*
 * Rewrites an ad request URL using consent values stored in SharedPreferences under the IAB TCF
 * keys, plus device ad parameters. The URL goes through two regex passes: the first fills ${...}
 * macros, including a flag that computeLimitedAds derives from the consent string, and the second
 * overwrites the values of three known query parameters.
 */
package pl.wp.player.tcf

import android.content.SharedPreferences
import android.util.Base64

object FillDirectAdvertParams {
    fun fillAdvertisementParamsInUrl(
        sharedPreferences: SharedPreferences?,
        url: String,
        advertisingId: String?,
        tfcd: String?,
        lat: String?
    ): String {
        // A missing key gives "0"; a null preferences object gives null, which the macro pass
        // turns into an empty string.
        val gdpr = sharedPreferences?.getInt("IABTCF_gdprApplies", 0)?.toString()
        val gdprConsent = sharedPreferences?.getString("IABTCF_TCString", "") ?: ""
        val addtlConsent = sharedPreferences?.getString("IABTCF_AddtlConsent", "") ?: ""
        val limitedAds = computeLimitedAds(gdprConsent)

        // The non-greedy match replaces each ${NAME} on its own, and unknown names become empty,
        // e.g. "a=${GDPR}&b=${X}" gives "a=1&b=".
        var modifiedUrl = url.replace(Regex("\\$\\{(.*?)\\}")) { match ->
            when (match.groupValues[1]) {
                "GDPR" -> gdpr ?: ""
                "GDPR_CONSENT_755", "GPP_STRING_755", "GPP" -> gdprConsent
                "ADDTL_CONSENT" -> addtlConsent
                "GPP_SID" -> "2"
                "LIMITED_ADS" -> limitedAds
                else -> ""
            }
        }

        // The separator is kept and only the value up to the next & or ; is replaced, e.g.
        // "?dc_lat=x&y=1" with lat "1" gives "?dc_lat=1&y=1". Parameters absent from the URL are
        // not added.
        modifiedUrl = modifiedUrl.replace(Regex("([?;&])(dc_rdid|tag_for_child_directed_treatment|dc_lat)=([^&;]*)")) { match ->
            when (match.groupValues[2]) {
                "dc_rdid" -> "${match.groupValues[1]}${match.groupValues[2]}=${advertisingId?.uppercase() ?: ""}"
                "tag_for_child_directed_treatment" -> "${match.groupValues[1]}${match.groupValues[2]}=${tfcd ?: ""}"
                "dc_lat" -> "${match.groupValues[1]}${match.groupValues[2]}=${lat ?: ""}"
                else -> match.value
            }
        }
        return modifiedUrl
    }

    /**
     * Decodes the core segment of the TC string and checks bit 141:
     * a set bit gives "0", otherwise (or on any failure) "1".
     */
    fun computeLimitedAds(tcfConsent: String?): String {
        return tcfConsent?.let {
            try {
                // Only the part before the first dot is decoded, and URL-safe characters are
                // mapped to the standard Base64 alphabet.
                val cleanedString = it
                    .split('.')
                    .first()
                    .replace("_", "/")
                    .replace("-", "+")
                    .filter { char ->
                        char in 'A'..'Z' || char in 'a'..'z' || char in '0'..'9' ||
                            char == '+' || char == '/' || char == '='
                    }
                val binaryString = buildString {
                    for (byte in Base64.decode(cleanedString, Base64.DEFAULT)) {
                        // Masking and left-padding make each byte exactly eight digits, e.g. 5
                        // becomes 00000101, so index n is bit n in reading order.
                        append(String.format("%8s", Integer.toBinaryString(byte.toInt() and 0xFF)).replace(' ', '0'))
                    }
                }

                when {
                    // Data too short to reach index 141 gets the default.
                    binaryString.length < 142 -> "1"
                    binaryString[141] != '0' -> "0"
                    else -> "1"
                }
            } catch (e: Exception) {
                "1"
            }
        } ?: "1"
    }
}
