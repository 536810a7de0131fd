/*
 * Implements BuyPackageRouting with the context held by BaseActivityHolder; when no context is
 * held, navigation does nothing and the TV check answers false.
 */
package app.buypackage3

import android.content.Context
import be.BaseActivityHolder
import app.core.isTvDevice
import navigation.ScreenStarter

class BuyPackageRouter(
    private val packageListStarter: ScreenStarter,
) : BaseActivityHolder<Context>(), BuyPackageRouting {

    override fun openPackageList() {
        currentContext()?.let { context -> packageListStarter.start(context) }
    }

    override fun isAtvDevice(): Boolean {
        return currentContext()?.let { context -> isTvDevice(context) } == true
    }
}
