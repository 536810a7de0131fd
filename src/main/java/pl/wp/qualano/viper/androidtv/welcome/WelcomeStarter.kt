package pl.wp.qualano.viper.androidtv.welcome

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.bundle.StartupChannel

/**
 * Opens the TV welcome screen; the startup channel, if any, goes along for the main screen after it.
 */
class WelcomeStarter {

    fun start(context: Context, channel: StartupChannel?) {
        val intent = Intent(context, WelcomeActivity::class.java)
        channel?.let { intent.putExtra("STARTUP_CHANNEL_EXTRA", it) }
        context.startActivity(intent)
    }
}
