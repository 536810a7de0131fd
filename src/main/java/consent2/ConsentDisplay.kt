/*
 * Contract for showing a consent page in an activity and reading the stored consent back.
 */
package consent2

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity

interface ConsentDisplay {
    fun initialize(activity: AppCompatActivity)

    /**
     * When consentUrl is omitted, the default calls ConsentManager.getInstance(), which throws
     * until initialize has run.
     */
    fun show(
        activity: AppCompatActivity,
        consentString: String,
        cancelable: Boolean = true,
        screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
        consentUrl: String = ConsentManager.getInstance().consentPageUrl
    )

    fun getConsentString(context: Context): String

    fun getVendorConsents(context: Context): Map<String, Boolean>?

    fun getResultHandler(): ActivityResultHandler
}
