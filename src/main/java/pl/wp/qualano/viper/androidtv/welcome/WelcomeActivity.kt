package pl.wp.qualano.viper.androidtv.welcome

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment

/**
 * The TV welcome for a guest: hosts the welcome step, which leads to sign-in or into the app.
 */
class WelcomeActivity : Hilt_WelcomeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, WelcomeFragment(), android.R.id.content)
        }
    }
}
