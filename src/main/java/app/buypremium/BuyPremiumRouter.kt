/*
 * Opens the package list by starting the screen from the held activity, and does nothing while no
 * activity is held.
 */
package app.buypremium

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import navigation.ScreenStarter

class BuyPremiumRouter(
    private val packageListStarter: ScreenStarter
) :
    BaseActivityHolder<AppCompatActivity>(),
    BuyPremiumRouting {

    override fun openPackageList() {
        activity?.let { packageListStarter.start(it) }
    }
}
