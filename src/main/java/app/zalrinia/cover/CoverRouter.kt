/*
 * Turns cover actions into activity starts: the package purchase screen, or the main screen with
 * default parameters. Both are skipped silently when no activity is attached.
 */
package app.zalrinia.cover

import android.app.Activity
import app.mainscreen.MainScreenParams
import be.BaseActivityHolder
import navigation.BuyPackageStarter
import pl.wp.qualano.viper.main.MainActivityStarter

class CoverRouter(private val mainStarter: MainActivityStarter,
                  private val packageListMobileStarter: BuyPackageStarter) : BaseActivityHolder<Activity>(), CoverRouting {
    override fun openPackageList() {
        activity?.let {
            packageListMobileStarter.start(it)
        }
    }

    override fun openMain() {
        activity?.let {
            mainStarter.startWithParams(it, MainScreenParams.createDefault())
        }
    }
}
