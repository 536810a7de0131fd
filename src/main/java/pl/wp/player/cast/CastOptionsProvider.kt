/*
 * Supplies Cast SDK options built from PlayerConfig.castConfig. Without a config it returns the
 * builder's defaults. Otherwise it sets the receiver application id, a media notification whose
 * actions open the configured target activity, and the expanded controller activity. No extra
 * session providers are added.
 */
package pl.wp.player.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import pl.wp.player.PlayerConfig

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // The default builder takes nothing from the player configuration.
        val castConfig = PlayerConfig.castConfig
            ?: return CastOptions.Builder().build()

        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    MediaIntentReceiver.ACTION_SKIP_NEXT,
                    MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                    MediaIntentReceiver.ACTION_STOP_CASTING
                ),
                intArrayOf(1, 2) // Play/Pause, Stop Casting
            )
            .setTargetActivityClassName(castConfig.targetActivityClassName)
            .build()

        val castMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(castConfig.expandedControllerActivityClassName)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(castConfig.receiverApplicationId)
            .setCastMediaOptions(castMediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        // Null adds no session providers beyond those the framework supplies.
        return null
    }
}
