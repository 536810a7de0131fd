/*
 * Tab navigation for hosts that lack the pager MainPresenter2 switches directly.
 */
package pl.wp.qualano.viper.main

import pl.wp.qualano.data.entity.MainTab

interface MainTabNavigator {
    fun navigateToTab(tab: MainTab)
}
