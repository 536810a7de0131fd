package startup

import android.content.Context
import pl.wp.qualano.config.ConfigInitializer
import pl.wp.qualano.viper.androidtv.main.AvailableVodsInitializer

/**
 * Runs the app's App Startup initializers once the application and its database are set up.
 */
object AppInitializer {

    fun initialize(context: Context) {
        val startup = androidx.startup.AppInitializer.getInstance(context)
        startup.initializeComponent(ConfigInitializer::class.java)
        startup.initializeComponent(AvailableVodsInitializer::class.java)
    }
}
