/*
 * Starts PinLoginActivity from the given activity with a plain intent that carries no extras.
 */
package pl.wp.qualano.viper.pin_login_package

import android.app.Activity
import android.content.Intent

/**
 * Opens the PIN login screen.
 */
class PinLoginStarter {

    fun start(activity: Activity) {
        activity.startActivity(Intent(activity, PinLoginActivity::class.java))
    }
}
