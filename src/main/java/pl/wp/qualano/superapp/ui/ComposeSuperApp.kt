package pl.wp.qualano.superapp.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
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
    private val superAppViewModel: SuperAppScreenTracker
) {
    /**
     * isSpottsInstalled is passed on as isLoggedIn and isTVServiceActive as
     * wasTVExtraLoadedSuccessfully.
     */
    @Composable
    fun content(
        activity: FragmentActivity,
        isSpottsInstalled: Boolean,
        isTVServiceActive: Boolean
    ) = superAppTheme {
        // The two tracker callbacks are remembered per tracker so SuperApp gets the same lambda
        // across recompositions, while the other lambdas are rebuilt each time.
        SuperApp(
            onPilotTabSelected = remember(superAppViewModel) {
                { pilotTab: PilotTab -> superAppViewModel.selectPilotTab(pilotTab) }
            },
            isLoggedIn = isSpottsInstalled,
            wasTVExtraLoadedSuccessfully = isTVServiceActive,
            onLogin = {
                superAppRouter.startLoginSelection(activity)
            },
            onOpenPackageList = {
                openPackageList(activity)
            },
            onOpenSettings = {
                superAppRouter.openSettings(activity = activity)
                val settingsScreenName = SettingsFragment::class.java.simpleName
                superAppViewModel.trackScreenView(tabName = "Settings Screen", screenName = settingsScreenName, screenViewContentGroup = ScreenViewContentGroup.SUPERAPP_PILOT)
            },
            epgTabContent = { modifier, onPlayChannel ->
                epgTabBinding(
                    modifier = modifier,
                    onPlayChannel = onPlayChannel,
                    onChannelClick = ::trackChannelDetail
                )
            },
            tvTabContent = { modifier, onOpenSearch ->
                tvTabBinding(
                    modifier = modifier,
                    onOpenSearch = onOpenSearch,
                    onOpenEpgGoToOffer = { openPackageList(activity) }
                )
            },
            libraryBindingComposable = ComposableSingletons.libraryBindingComposable,
            searchBindingComposable = ComposableSingletons.searchBindingComposable,
            onPageSelected = remember(superAppViewModel) {
                { activePage: SuperAppPage -> superAppViewModel.onPageSelected(activePage) }
            }
        )
    }

    /**
     * Shared by the buy-package action and the TV tab detail, so both log the same Package List
     * screen view.
     */
    private fun openPackageList(activity: FragmentActivity) {
        // trackBuyPackageScreen is handed to the router as a callback, so the details view is
        // logged only when the router invokes it, separate from the list view logged below.
        superAppRouter.openBuyPackage(activity, ::trackBuyPackageScreen)
        // The screen name comes from the fragment's simple class name, so renaming that class
        // changes the tracked value.
        val packageListScreenName = BuyPackageFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Package List Screen", packageListScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }

    /**
     * Logs the channel detail view with the EPG fragment's name; the EPG tab fires it through
     * onDetailOpen.
     */
    private fun trackChannelDetail() {
        val channelDetailScreenName = EpgFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Channel Detail Screen", channelDetailScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }

    private fun trackBuyPackageScreen() {
        val buyPackageDetailsScreenName = BuyPackageFragment::class.java.simpleName
        superAppViewModel.trackScreenView("Buy Package Details Screen", buyPackageDetailsScreenName, ScreenViewContentGroup.SUPERAPP_PILOT)
    }
}
