/*
 * Picks the first screen at startup. When the welcome-shown flag in SharedPreferences is set, the
 * ContextInitializer runs with the given context; otherwise the welcome activity is launched.
 * Nothing here sets that flag.
 */
package app.startup2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import app.utils.isWelcomeScreenShown
import javax.inject.Inject
import pl.wp.qualano.superapp.service.ContextInitializer
import pl.wp.qualano.superapp.ui.welcome_screen.SuperAppWelcomeScreenActivity

class StartupNavigator @Inject constructor(
  private val startMainScreen: ContextInitializer,
  private val sharedPreferences: SharedPreferences
) {

  fun openMainScreenOrWelcome(context: Context) {
    if (sharedPreferences.isWelcomeScreenShown()) {
      startMainScreen.initialize(context)
    } else {
      val intent = Intent(context, SuperAppWelcomeScreenActivity::class.java)
      // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be an Activity for this
      // start to succeed.
      context.startActivity(intent)
    }
  }
}
