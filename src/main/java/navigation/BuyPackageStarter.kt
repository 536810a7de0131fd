/*
 * Opens the buy-package tab. If the context is a MainTabNavigator, it switches tabs in place.
 * Otherwise it starts the main activity with default parameters whose initial tab is BUY_PACKAGE.
 */
package navigation

import android.content.Context
import app.mainscreen.MainScreenParams
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.viper.main.MainActivityStarter
import pl.wp.qualano.viper.main.MainTabNavigator

class BuyPackageStarter(private val mainStarter: MainActivityStarter) : ScreenStarter {
    override fun start(context: Context) {
        when (context) {
            is MainTabNavigator -> context.navigateToTab(MainTab.BUY_PACKAGE)
            else -> mainStarter.startWithParams(
                context,
                MainScreenParams.createDefault().copy(initialMainTab = MainTab.BUY_PACKAGE)
            )
        }
    }
}
