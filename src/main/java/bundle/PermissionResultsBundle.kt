/*
 * Holds a permission request outcome and checks its request code and grant status.
 */
package bundle

import android.content.pm.PackageManager.PERMISSION_GRANTED

data class PermissionResultsBundle(val requestCode: Int,
                                        val permissions: List<String>,
                                        val grantResults: List<Int>) {

    /**
     * An empty grantResults returns false, so no entries never counts as granted.
     */
    fun allGranted() = grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }

    fun matchesRequestCode(requestCode: Int) = this.requestCode == requestCode
}
