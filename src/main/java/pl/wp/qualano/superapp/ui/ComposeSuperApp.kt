/*
 * Bridges the host activity to the SuperApp composable. Main-tab requests go either to the router
 * or to the watch page. The composable gets its tab bindings and callbacks from here, and screen
 * views are reported to the tracker. openTab may be called before content is composed, because
 * pilot tab requests are kept in a conflated channel that is handed to SuperApp. All navigation
 * goes through superAppRouter with the caller's activity, and the screen views logged here use the
 * SUPERAPP_PILOT content group.
 */
package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.logger.statistic.ga360.superapp.ScreenViewContentGroup
import pl.wp.qualano.superapp.SuperApp
import pl.wp.qualano.superapp.SuperAppScreenTracker
import pl.wp.qualano.superapp.pilot.root.PilotTab
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.service.SuperAppRouter
import pl.wp.qualano.viper.buy_package.BuyPackageFragment
import pl.wp.qualano.viper.epg.EpgFragment
import pl.wp.qualano.viper.settings.SettingsFragment
import app.ui.theme.superAppTheme

@Suppress("FunctionName", "LongParameterList")
class ComposeSuperApp(
    private val superAppRouter: SuperAppRouter,
    private val epgTabBinding: EpgTabBinding,
    private val tvTabBinding: TvTabBinding,
    private val superAppViewModel: SuperAppScreenTracker,
    private val pageRequests: SendChannel<SuperAppPage>,
) {
    /**
     * Conflated, so it holds only the latest requested pilot tab, and trySend succeeds while the
     * channel is open. For example, requesting TV and then EPG before SuperApp receives either
     * leaves only EPG.
     */
    private val pilotTabRequests = Channel<PilotTab>(Channel.CONFLATED)

    /**
     * A tab of the main screen the app asks for: the package list and settings are pushed over
     * the pages, the TV, guide and video tabs are the watch page's.
     */
    fun openTab(activity: FragmentActivity, tab: MainTab) {
        when (tab) {
            MainTab.BUY_PACKAGE -> openPackageList(activity)
            MainTab.SETTINGS -> superAppRouter.openSettings(activity)
            else -> {
                // trySend does not suspend, and its result is ignored, so a rejected page request
                // is dropped without notice.
                pageRequests.trySend(SuperAppPage.WATCH)
                // TV and EPG map to their pilot tabs, and any other tab reaching this branch
                // becomes VOD.
                pilotTabRequests.trySend(when (tab) { MainTab.TV -> PilotTab.TV; MainTab.EPG -> PilotTab.EPG; else -> PilotTab.VOD })
            }
        }
    }

    /**
     * isFullScreen is passed on as isExpanded and isChatLoading as isEnabled.
     */
    @Composable
    fun content(
        activity: FragmentActivity,
        isFullScreen: Boolean,
        isChatLoading: Boolean
    ) = superAppTheme {
        // The pilot-tab and page callbacks are remembered per tracker, so SuperApp gets the same
        // lambdas across recompositions unless superAppViewModel changes. onBackClicked opens
        // settings and logs a Settings Screen view, and onTabSelected and the TV binding's offer
        // action both open the package list.
        SuperApp(
            onPilotTab = remember(superAppViewModel) {
                { pilotTab: PilotTab -> superAppViewModel.selectPilotTab(pilotTab) }
            },
            isExpanded = isFullScreen,
            isEnabled = isChatLoading,
            onItemSelected = {
                superAppRouter.startLoginSelection(activity)
            },
            onTabSelected = {
                openPackageList(activity)
            },
            onBackClicked = {
                superAppRouter.openSettings(activity = activity)
                val settingsScreenName = SettingsFragment::class.java.simpleName
                superAppViewModel.trackScreenView(screenName = "Settings Screen", className = settingsScreenName, contentGroup = ScreenViewContentGroup.SUPERAPP_PILOT)
            },
            header = { modifier, onPlayChannel ->
                epgTabBinding(
                    modifier = modifier,
                    onPlayChannel = onPlayChannel,
                    onChannelClick = ::trackChannelDetail
                )
            },
            topContent = { modifier, onOpenSearch ->
                tvTabBinding(
                    modifier = modifier,
                    onOpenSearch = onOpenSearch,
                    onOpenEpgGoToOffer = { openPackageList(activity) }
                )
            },
            bottomContent = ComposableSingletons.libraryBindingComposable,
            footer = ComposableSingletons.searchBindingComposable,
            onPage = remember(superAppViewModel) {
                { activePage: SuperAppPage -> superAppViewModel.onPageSelected(activePage) }
            },
            pilotTabRequests = pilotTabRequests,
        )
    }

    /**
     * Logs a Package List view right after asking the router to open the buy-package screen. The
     * router also receives trackBuyPackageScreen as a callback, which logs a separate view.
     */
    private fun openPackageList(activity: FragmentActivity) {
        superAppRouter.openBuyPackage(activity, ::trackBuyPackageScreen)
        val packageListScreenName = BuyPackageFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Package List Screen", packageListScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }

    /**
     * Passed to the EPG binding as onChannelClick, and records the channel detail view under
     * EpgFragment's class name.
     */
    private fun trackChannelDetail() {
        val channelDetailScreenName = EpgFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Channel Detail Screen", channelDetailScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }

    /**
     * Both package views report BuyPackageFragment's simple name, so only the screen name string
     * tells them apart.
     */
    private fun trackBuyPackageScreen() {
        val buyPackageDetailsScreenName = BuyPackageFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Buy Package Details Screen", buyPackageDetailsScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }
}
