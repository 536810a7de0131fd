package app.tvonboarding

import android.content.Context
import android.content.Intent
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.tv_onboarding.TvOnboardingActivity

/**
 * Opens the TV onboarding; the startup channel, if any, goes along for the main screen after it.
 */
class TvOnboardingStarter {

    fun start(context: Context, channel: StartupChannel?) {
        val intent = Intent(context, TvOnboardingActivity::class.java)
        channel?.let { intent.putExtra("STARTUP_CHANNEL_EXTRA", it) }
        context.startActivity(intent)
    }
}
