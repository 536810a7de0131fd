/*
 * Routes the main screen's navigation and exposes its event streams to the presenter. Tab
 * navigation moves the current view's pager to a MainTab position, while other routes hand the
 * current view to starter objects. Deep links, dynamic links and push startup channels are read
 * from the current view, so it must implement OnNewIntent or StartChannelPlayingWorkaround.
 * Consent strings merge activity results with the view's own stream. Most methods do nothing when
 * no view is attached.
 */
package pl.wp.qualano.viper.main

import ai.resolve
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import dm.EpgChannelStarter
import g9.i_2
import g9.o_2
import hi.merge
import li.BaseRouting
import np.TrackWebBrowserStarter
import org.joda.time.DateTime
import pc.ConsentsCheckerBuilder
import pi.AgreementsBlockadeStarter
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.util.filterByDispatcher
import vh.DeviceTypeChecker
import vh.combineWith
import vh.currentTrackingConfig
import wm.HttpSessionView
import wm.MainRouter
import wm.OnNewIntent
import wm.StartChannelPlayingWorkaround
import wo.LoginSelectionStarter
import ye.ViewIds

class MainRouting(
    private val loginSelectionStarter: LoginSelectionStarter,
    private val epgChannelStarter: EpgChannelStarter,
    private val agreementsBlockadeStarter: AgreementsBlockadeStarter,
    private val firebaseDynamicLinks: FirebaseDynamicLinks,
    private val trackWebBrowserStarter: TrackWebBrowserStarter,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseRouting<AppCompatActivity>(), MainRouter {

    /**
     * Checked once, on first access, and then cached for the life of this routing.
     */
    private val isTvDevice by lazy { deviceTypeChecker.isTvDevice() }

    // Consent strings coming back in activity results, combined with those emitted by the hosting view
    private val consentsStringChanges: o_2<String> by lazy {
        // Built only once, on first access, so the view seen at that moment decides the sources:
        // if it is not an HttpSessionView then, the context part stays empty for good.
        merge(consentsStringChangesFromActivityResult(), consentsStringFromContext())
    }

    override fun isTvDeviceFlag(): Boolean = isTvDevice

    /**
     * Each navigate method selects the pager page at its tab's position; with no view or no pager
     * found it does nothing.
     */
    override fun navigateToTv() {
        view()?.findViewById<ViewPager2>(ViewIds.viewpager)?.setCurrentItem(MainTab.TV.position)
    }

    override fun navigateToLibrary() {
        view()?.findViewById<ViewPager2>(ViewIds.viewpager)?.setCurrentItem(MainTab.LIBRARY.position)
    }

    override fun navigateToBuyPackage() {
        view()?.findViewById<ViewPager2>(ViewIds.viewpager)?.setCurrentItem(MainTab.BUY_PACKAGE.position)
    }

    override fun navigateToEpg() {
        view()?.findViewById<ViewPager2>(ViewIds.viewpager)?.setCurrentItem(MainTab.EPG.position)
    }

    override fun navigateToSettings() {
        view()?.findViewById<ViewPager2>(ViewIds.viewpager)?.setCurrentItem(MainTab.SETTINGS.position)
    }

    override fun finishTask() {
        view()?.finishAndRemoveTask()
    }

    override fun showEpgChannel(channelId: Int, defaultDateTime: DateTime) {
        view()?.let { epgChannelStarter.start(it, channelId, defaultDateTime) }
    }

    override fun showAgreementsBlockade() {
        view()?.let { agreementsBlockadeStarter.start(it) }
    }

    /**
     * Keeps only intent data URIs whose host is the fixed pilot host; the cast throws unless an
     * attached view implements OnNewIntent.
     */
    override fun getNewIntentUris(): o_2<Uri> =
        (view() as OnNewIntent).newIntents().flatMapMaybe { intentToDeepLink(it) }.filter { it.isPilotHost() }

    /**
     * The type check in the filter ensures the following cast to PushStartupChannel cannot fail.
     */
    override fun getPushStartupChannels(): o_2<PushStartupChannel> =
        (view() as StartChannelPlayingWorkaround).startupChannels()
            .filter { isPushChannel(it) }
            .cast(PushStartupChannel::class.java)
            .share()

    /**
     * Every new intent is passed to the dynamic links resolver; the same OnNewIntent cast
     * precondition applies.
     */
    override fun getDynamicLinks(): o_2<PendingDynamicLinkData> =
        (view() as OnNewIntent).newIntents().flatMapMaybe { firebaseDynamicLinks.resolve(it).v() }

    override fun getConsentsStringChanges(): o_2<String> = consentsStringChanges

    /**
     * Keeps settings whose id the consents checker allows and that are enabled, turns a null
     * consent string into an empty one and then drops it, and suppresses consecutive repeats; when
     * there are no activity results it yields an empty stream.
     */
    private fun consentsStringChangesFromActivityResult(): o_2<String> =
        activityResults()
            ?.filterByDispatcher { view() }
            ?.combineWith(ConsentsCheckerBuilder().withDefaults().build())
            ?.filter { (checker, setting) -> checker.isAllowed(setting.id()) && setting.isEnabled() }
            ?.map { (checker, setting) -> checker.consentString(setting.id(), setting.data()) ?: "" }
            ?.filter { it.isNotEmpty() }
            ?.distinctUntilChanged()
            ?: o_2.empty()

    /**
     * The as? cast makes a missing view, or one that is not an HttpSessionView, yield an empty
     * stream instead of throwing.
     */
    private fun consentsStringFromContext(): o_2<String> =
        (view() as? HttpSessionView)?.consentsStringChanges() ?: o_2.empty()

    /**
     * Opens the tracked web browser with the current tracking config and the fixed banner labels;
     * does nothing without a view.
     */
    override fun openMundialBanner() {
        view()?.let {
            trackWebBrowserStarter.start(
                it,
                currentTrackingConfig,
                "mundial",
                "navigationbanner"
            )
        }
    }
}

private fun isPushChannel(channel: StartupChannel): Boolean =
    channel is PushStartupChannel

/**
 * Wraps the intent's data URI, or returns i_2.i() when the intent carries no data.
 */
private fun intentToDeepLink(intent: Intent): i_2<Uri> = intent
    .data
    ?.let { i_2.s(it) }
    ?: i_2.i()

private fun Uri.isPilotHost() = host == "tv-app.example"
