/*
 * Routes the agreements blockade screen to package list, main or welcome screens, or closes the
 * task, using the activity from h2(). Every action does nothing when h2() returns null; openMain
 * also passes that null or the start result to handleOptionalResult.
 */
package pl.wp.qualano.viper.agreements_blockade

import android.app.Activity
import arguments.MainArguments
import contract.AgreementsBlockadeRouter
import h6.a_2
import helpers.DeviceTypeChecker
import helpers.handleOptionalResult
import mainscreen.MainStarter
import packagelist.PackageListStarter
import welcome.WelcomeStarter

class AgreementsBlockadeRouting(
    private val packageListStarter: PackageListStarter,
    private val mainStarter: MainStarter,
    private val welcomeStarter: WelcomeStarter,
    private val deviceTypeChecker: DeviceTypeChecker
) :
    a_2<Activity>(),
    AgreementsBlockadeRouter {

    /**
     * Checked once per routing instance and then reused by isTv.
     */
    private val isTvDevice by lazy { deviceTypeChecker.isTvDevice() }

    override fun isTv() = isTvDevice

    override fun openPackageList() {
        h2()?.also {
            packageListStarter.start(it)
        }
    }

    override fun openMain() {
        h2()?.let {
            mainStarter.start(
                it,
                MainArguments.create()
            )
        }.handleOptionalResult()
    }

    override fun closeApp() {
        h2()?.finishAndRemoveTask()
    }

    override fun openWelcome() {
        h2()?.also {
            welcomeStarter.start(it)
        }
    }

}
