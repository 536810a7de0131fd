/*
 * Wraps a cast component's startup failure; its message names the component, the Play Services
 * client library version code and the cause.
 */
package pl.wp.player.exception

import com.google.android.gms.common.GoogleApiAvailability
import pl.wp.player.WPPlayerException

internal class CastSdkInitFailureException(
    castComponentName: String,
    cause: Throwable
) : WPPlayerException(cause) {

    override val message: String = "$castComponentName failed to initialize. " +
            "PlayServices versionCode: ${GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE}.\n" +
            "Caused by: $cause"
}
