/*
 * Reports whether Google Play services can be used on the device. Any result other than
 * ConnectionResult.SUCCESS counts as unavailable.
 */
package app.core

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker(private val context: Context) {
    fun isPlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
