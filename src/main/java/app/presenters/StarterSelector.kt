/*
 * Chooses a card verification starter by device type: a television gets the
 * CardVerificationNavigator from atvStarter, and any other device gets the mobile launcher.
 */
package app.presenters

import app.cardverification.CardVerificationNavigator
import app.cardverification2.CardVerificationDialogLauncher
import app.cardverification2.CardVerificationDialogLauncherImpl
import app.core.DeviceTypeChecker
import inject.Provider

abstract class StarterSelector {
    companion object {
        fun selectStarter(
            deviceTypeChecker: DeviceTypeChecker,
            atvStarter: Provider<CardVerificationNavigator>,
            mobileStarter: Provider<CardVerificationDialogLauncherImpl>
        ): CardVerificationDialogLauncher {
            // Only the chosen Provider's get() is called, so the other starter is never requested.
            return if (deviceTypeChecker.isTelevision()) atvStarter.get() else mobileStarter.get()
        }
    }
}
