/*
 * Holds one activity result and reports whether it was RESULT_OK.
 */
package bundle

import android.app.Activity
import android.content.Intent

data class ActivityResultsBundle(val requestCode: Int, val resultCode: Int, val data: Intent?) {

    val isResultOk get() = resultCode == Activity.RESULT_OK
}
