/*
 * Recognises consent request codes and extracts a consent string from result data.
 */
package consent2

import android.content.Intent

interface ActivityResultHandler {
    fun isConsentRequest(requestCode: Int): Boolean
    fun parseConsentResult(requestCode: Int, data: Intent): String?
}
