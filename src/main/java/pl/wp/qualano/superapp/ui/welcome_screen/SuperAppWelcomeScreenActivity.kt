/*
 * Shows the themed welcome screen and, when the user finishes it, starts the main screen through
 * the injected initializer and stores in shared preferences that the welcome screen was shown.
 * Hilt must inject all three fields before onCreate uses them. The TV check is used twice: once to
 * lock the orientation and once to pass the TV layout flag to the welcome UI.
 */
package pl.wp.qualano.superapp.ui.welcome_screen

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import dagger.hilt.android.AndroidEntryPoint
import app.core.DeviceTypeChecker
import javax.inject.Inject
import pl.wp.qualano.superapp.service.ContextInitializer
import app.utils.setWelcomeScreenShown
import app.ui.theme.superAppTheme
import welcome.showWelcomeScreen

@AndroidEntryPoint
class SuperAppWelcomeScreenActivity : Hilt_SuperAppWelcomeScreenActivity() {

    @Inject lateinit var startMainScreen: ContextInitializer

    @Inject lateinit var sharedPreferences: SharedPreferences

    @Inject lateinit var deviceTypeChecker: DeviceTypeChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On TV devices the orientation is fixed to sensor landscape, while other devices keep
        // whatever orientation was already requested.
        if (deviceTypeChecker.isTelevision()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        setContent {
            superAppTheme {
                renderContent()
            }
        }
    }

    @Composable
    private fun renderContent() {
        showWelcomeScreen(
            onFinish = { completeWelcome() },
            isTv = deviceTypeChecker.isTelevision(),
        )
    }

    /**
     * Runs when the welcome UI reports completion. It starts the main screen with this activity as
     * context, then sets the shown flag to true.
     */
    private fun completeWelcome() {
        startMainScreen.initialize(this)
        sharedPreferences.setWelcomeScreenShown(true)
    }
}
