/*
 * Writes the integer 1 under the IABTCF_gdprApplies preference key to mark that GDPR applies.
 */
package app.consent

import android.content.SharedPreferences
import io.reactivex.Completable

internal class SharedPrefsGdprConsent(private val preferences: SharedPreferences) : GdprConsentAction {

    /**
     * fromAction defers the write until subscription and repeats it on every subscription; apply()
     * queues the disk write asynchronously.
     */
    override fun applyConsent(): Completable = Completable.fromAction { writeGdprApplies() }

    private fun writeGdprApplies() {
        preferences
                .edit()
                .putInt(GDPR_APPLIES_SHARED_PREFERENCES_KEY, BINARY_GDPR_APPLIES_TRUE)
                .apply()
    }

    private companion object {
        const val GDPR_APPLIES_SHARED_PREFERENCES_KEY = "IABTCF_gdprApplies"
        const val BINARY_GDPR_APPLIES_TRUE = 1
    }
}
