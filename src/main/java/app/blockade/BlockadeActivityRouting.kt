/*
 * Sends the blockade screen to other screens through the activity held by the base holder, and
 * each action does nothing while no activity is attached. The TV check asks the device type
 * checker once, on the first isAndroidTv call, and reuses that answer after.
 */
package app.blockade

import android.app.Activity
import be.BaseActivityHolder
import app.core.DeviceTypeChecker
import app.core.ignoreValue
import app.mainscreen.MainScreenParams
import app.welcome.SuperAppLauncher
import pl.wp.qualano.viper.main.MainActivityStarter
import navigation.ScreenStarter

class BlockadeActivityRouting(
    private val packageListStarter: ScreenStarter,
    private val mainStarter: MainActivityStarter,
    private val welcomeStarter: SuperAppLauncher,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Activity>(), BlockadeRouting {
    private val isTelevision by lazy { deviceTypeChecker.isTelevision() }

    override fun openMain() {
        activity?.let {
            mainStarter.startFinishingOthers(
                it,
                MainScreenParams.createDefault()
            )
        }.ignoreValue()
    }

    override fun openPackageList() {
        activity?.let {
            packageListStarter.start(it)
        }
    }

    override fun finishActivity() {
        // Finishes the activity and also removes its task from the recent tasks list.
        activity?.finishAndRemoveTask()
    }

    override fun openWelcome() {
        activity?.let {
            welcomeStarter.launch(it)
        }
    }

    override fun isAndroidTv(): Boolean {
        return isTelevision
    }
}
