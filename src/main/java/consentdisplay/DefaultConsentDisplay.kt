package consentdisplay

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import consent2.ActivityResultHandler
import consent2.ConsentDisplay
import consent2.ConsentManager
import gdpr.consent.ConsentReader
import pl.wp.androidgdpr.screens.ConsentsActivity

/**
 * Shows the consent page full screen and reads back what it stored.
 */
class DefaultConsentDisplay(private val consentReader: ConsentReader) : ConsentDisplay {

    /**
     * A user with no stored consent gets the page, which cannot be left without a decision.
     */
    override fun initialize(activity: AppCompatActivity) {
        if (getConsentString(activity).isEmpty()) show(activity, "", cancelable = false)
    }

    override fun show(
        activity: AppCompatActivity,
        consentString: String,
        cancelable: Boolean,
        screenOrientation: Int,
        consentUrl: String
    ) {
        val intent = ConsentsActivity.createIntent(
            activity, cancelable, screenOrientation, ConsentManager.getInstance().config, consentUrl
        ).putExtra(CONSENT_STRING, consentString)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    override fun getConsentString(context: Context): String = consentReader.load(context).tcString

    /**
     * The vendor consents bit string, one character a vendor id from 1 on; null when none is stored.
     */
    override fun getVendorConsents(context: Context): Map<String, Boolean>? =
        consentReader.load(context).vendor?.consents?.takeIf { it.isNotEmpty() }
            ?.mapIndexed { index, bit -> (index + 1).toString() to (bit == '1') }?.toMap()

    override fun getResultHandler(): ActivityResultHandler = object : ActivityResultHandler {
        override fun isConsentRequest(requestCode: Int) = requestCode == REQUEST_CODE

        override fun parseConsentResult(requestCode: Int, data: Intent): String? =
            if (isConsentRequest(requestCode)) data.getStringExtra(CONSENT_STRING) else null
    }

    companion object {
        const val CONSENT_STRING = "CONSENT_STRING"
        private const val REQUEST_CODE = 5
    }
}
