/*
 * Turns SuperApp page and pilot-tab selections into screen-view analytics events. It keeps the
 * current page and tab in two state flows. Choosing the watch page reports the last stored pilot
 * tab. Choosing a tab reports it only while the watch page is current. Each report goes through
 * trackScreenView to the event listener, and the news page also fires the reload signal after its
 * event.
 */
package pl.wp.qualano.superapp

import app.analytics4.ScreenViewEvent
import androidx.lifecycle.ViewModel
import app.events.EventListener
import kotlinx.coroutines.flow.MutableStateFlow
import pl.wp.qualano.logger.statistic.ga360.superapp.ScreenViewContentGroup
import pl.wp.qualano.superapp.pilot.root.PilotTab
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.sgwp.ReloadSignal
import pl.wp.qualano.viper.epg.EpgFragment
import pl.wp.qualano.viper.library.LibraryFragment
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.tv.TvFragment

class SuperAppScreenTracker(
    private val analytics: EventListener,
    private val deferPageStatisticsUntilTabOpened: ReloadSignal
) : ViewModel() {

    val selectedPage: MutableStateFlow<SuperAppPage?> = MutableStateFlow(null)
    val selectedPilotTab: MutableStateFlow<PilotTab?> = MutableStateFlow(null)

    fun showRadioScreen() {
        trackScreenView("Radio Screen", MainActivity::class.java.simpleName, ScreenViewContentGroup.SUPERAPP_RADIO)
    }

    fun onPageSelected(page: SuperAppPage) {
        when (page) {
            SuperAppPage.READ -> trackNewsScreen()
            SuperAppPage.WATCH -> trackCurrentPilotTab()
            SuperAppPage.LISTEN -> showRadioScreen()
        }

        // The page is stored only after tracking. Because selectPilotTab checks this value, a tab
        // chosen before the watch page opens is stored without being reported, and it is reported
        // once WATCH is selected.
        selectedPage.value = page
    }

    fun trackCurrentPilotTab() {
        // Stays null until selectPilotTab is first called; until then, choosing the watch page
        // sends no event.
        selectedPilotTab.value?.let {
            trackPilotTab(it)
        }
    }

    fun selectPilotTab(tab: PilotTab) {
        selectedPilotTab.value = tab
        // The pilot tab is only tracked while the watch page is shown
        if (selectedPage.value == SuperAppPage.WATCH) trackPilotTab(tab)
    }

    fun trackNewsScreen() {
        trackScreenView("News Screen", MainActivity::class.java.simpleName, ScreenViewContentGroup.SUPERAPP_NEWS)
        // The signal fires on every news view, right after its screen event has been sent.
        deferPageStatisticsUntilTabOpened.triggerReload()
    }

    fun trackPilotTab(tab: PilotTab) {
        when (tab) {
            PilotTab.TV -> trackTvScreen()
            PilotTab.EPG -> trackEpgScreen()
            PilotTab.VOD -> trackVodScreen()
        }
    }

    private fun trackTvScreen() {
        trackScreenView(
            "Television Screen",
            TvFragment::class.java.simpleName,
            ScreenViewContentGroup.SUPERAPP_PILOT
        )
    }

    private fun trackEpgScreen() {
        trackScreenView(
            "TV Guide Screen",
            EpgFragment::class.java.simpleName,
            ScreenViewContentGroup.SUPERAPP_PILOT
        )
    }

    private fun trackVodScreen() {
        trackScreenView(
            "Library Screen",
            LibraryFragment::class.java.simpleName,
            ScreenViewContentGroup.SUPERAPP_PILOT
        )
    }

    fun trackScreenView(screenName: String, className: String, contentGroup: ScreenViewContentGroup) {
        // The content group is sent as its analyticsName string. Callers pass a class's simple
        // name as className.
        analytics.onEvent(ScreenViewEvent(screenName, className, contentGroup.analyticsName))
    }
}
