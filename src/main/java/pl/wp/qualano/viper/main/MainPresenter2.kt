/*
 * Serves as the main screen's view layer for an AppCompatActivity host. It turns host events into
 * RxJava streams and turns navigation calls into starter or pager actions, and almost every action
 * does nothing when no host is attached. onAttach registers the sleep-state and background-time
 * receivers and onDetach unregisters them, so their registration follows attach and detach.
 * Several streams cast the host to NewIntentProvider or StartupChannelProvider, so the host must
 * implement those interfaces for these streams to work. Tab switches go through switchTab, which
 * prefers a ViewPager2 and falls back to MainTabNavigator.
 */
package pl.wp.qualano.viper.main

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.blockade.AgreementsBlockadeStarter
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.core.AppBackgroundTracker
import app.core.DeviceTypeChecker
import app.core.Endpoints
import app.core.ItemConsumer
import app.core.pairWithOriginalEvent
import consent2.ConsentDisplayFactory
import pl.wp.qualano.util.filterByDispatcher
import epgchannel.EpgChannelNavigator
import app.viper.host.ViewHostBase
import io.reactivex.Maybe
import io.reactivex.Observable
import app.zalrinia.cover.LiteCoverBottomSheetShower
import valbelia.CoverDialogPresenter
import login.selection.LoginSelectionScreen
import org.joda.time.DateTime
import pl.wp.qualano.viper.pin_login_package.PinLoginStarter
import pl.qualano.R
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.receiver.sleep_state.SleepState
import pl.wp.qualano.receiver.sleep_state.SleepStateReceiver
import app.rx.mergePair
import app.utils.getDynamicLinkData
import app.web.UtmUrlLauncher

class MainPresenter2(
    private val loginSelectionStarter: LoginSelectionScreen,
    private val epgChannelStarter: EpgChannelNavigator,
    private val agreementsBlockadeStarter: AgreementsBlockadeStarter,
    private val firebaseDynamicLinks: FirebaseDynamicLinks,
    private val trackWebBrowserStarter: UtmUrlLauncher,
    private val sleepStateReceiver: SleepStateReceiver,
    private val timeInBackgroundReceiver: AppBackgroundTracker,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val liteCoverBottomSheetStarter: LiteCoverBottomSheetShower,
    private val atvValbeLiaDialogStarter: CoverDialogPresenter,
    private val pinLoginStarter: PinLoginStarter,
    private val selectedChannelsFilter: ItemConsumer<ChannelsFilter>,
) : ViewHostBase<AppCompatActivity>(), MainView  {

    /**
     * Unregisters both receivers before super.onDetach runs, mirroring onAttach, which registers
     * the same two after super.onAttach.
     */
    override fun onDetach(retainInstance: Boolean) {
        hostActivity?.let { activity: AppCompatActivity ->
            sleepStateReceiver.unregister(activity)
        }
        timeInBackgroundReceiver.unregister()
        super.onDetach(retainInstance)
    }

    override fun showAgreementsBlockade() {
        hostActivity?.let { activity: AppCompatActivity ->
            agreementsBlockadeStarter.start(activity)
        }
    }

    /**
     * Returns the same merged stream on every call. It is built on the first call from whatever
     * host is attached at that moment.
     */
    override fun observeTitle(): Observable<String> = headerSourceLazy.value

    override fun onAttach() {
        super.onAttach()
        hostActivity?.let { activity: AppCompatActivity -> sleepStateReceiver.register(activity) }
        timeInBackgroundReceiver.register()
    }

    override fun observeBackgroundTime(): Observable<Long> =
        timeInBackgroundReceiver.getBackgroundTimesObservable()

    override fun openTvTab() = switchTab(MainTab.TV)

    override fun showAtvValbeLia() {
        hostActivity?.let { activity: AppCompatActivity ->
            atvValbeLiaDialogStarter.showCoverDialog(activity)
        }
    }

    /**
     * Hands each new intent from the host to Firebase Dynamic Links. flatMapMaybe drops intents
     * that yield no link data. The host must implement NewIntentProvider.
     */
    override fun observeDynamicLinks(): Observable<PendingDynamicLinkData> {
        return hostActivity
            .let { it as NewIntentProvider }
            .observeNewIntent()
            .flatMapMaybe {
                firebaseDynamicLinks.getDynamicLinkData(it)
            }
    }

    override fun showNavigationBanner() {
        hostActivity?.let { activity: AppCompatActivity -> trackWebBrowserStarter.openUrl(activity, Endpoints.matchesPromoUrl, "mundial", "navigationbanner") }
    }

    override fun observeUriLinks(): Observable<Uri> = hostActivity
        .let { it as NewIntentProvider }
        .observeNewIntent()
        .flatMapMaybe { intent -> intent.data?.let { Maybe.just(it) } ?: Maybe.empty<Uri>() }
        .filter { uri: Uri -> uri.host == "app.example" }

    /**
     * showAllChannels and showVelmeTec publish a filter value to the shared channel-filter
     * consumer instead of changing the view directly.
     */
    override fun showAllChannels() = selectedChannelsFilter.onNext(ChannelsFilter.ALL)

    override fun openSettingsTab() = switchTab(MainTab.SETTINGS)

    /**
     * Watches activity results dispatched to this host and pairs each one with the consent result
     * handler. It keeps only OK results for a consent request code and parses their data into a
     * string. Results without data, or whose parsed string is empty, are dropped, and a value
     * equal to the previous one is not emitted again. If there is no actions stream, the result is
     * empty.
     */
    fun createTitleSource(): Observable<String> {
        return getActions()
            ?.filterByDispatcher { hostActivity }
            ?.pairWithOriginalEvent(ConsentDisplayFactory().create().getResultHandler())
            ?.filter { (matcher, event) -> matcher.isConsentRequest(event.requestCode) && event.isResultOk }
            ?.map { (matcher, event) -> event.data?.let { matcher.parseConsentResult(event.requestCode, it) }.orEmpty() }
            ?.filter(String::isNotEmpty)
            ?.distinctUntilChanged()
            ?: Observable.empty()
    }

    /**
     * Uses the host's header title when the host implements MainScreenView. Otherwise it returns
     * an empty stream, and the merged title then carries only consent results.
     */
    fun createSubtitleSource(): Observable<String> {
        return (hostActivity as? MainScreenView)
            ?.observeHeaderTitle() ?: Observable.empty()
    }

    override fun showPinLogin() {
        hostActivity?.let { activity: AppCompatActivity ->
            pinLoginStarter.start(activity)
        }
    }

    override fun isTablet(): Boolean = isTabletLazy.value

    override fun openEpgChannel(channelId: Int, initialDateTime: DateTime) {
        hostActivity?.let { activity: AppCompatActivity ->
            epgChannelStarter.open(activity, channelId, initialDateTime)
        }
    }

    override fun openBuyPackageTab() = switchTab(MainTab.BUY_PACKAGE)

    override fun observeSleepState(): Observable<SleepState> = sleepStateReceiver.stateObservable

    override fun showVelmeTec() = selectedChannelsFilter.onNext(ChannelsFilter.FAVOURITES)

    override fun openLibraryTab() = switchTab(MainTab.LIBRARY)

    /**
     * finishAndRemoveTask also removes the task from the recent-tasks list, not just the activity.
     */
    override fun finishTask() {
        hostActivity?.let { activity: AppCompatActivity -> activity.finishAndRemoveTask() }
    }

    /**
     * Keeps only PushStartupChannel events. share() lets all subscribers of one returned stream
     * use a single upstream subscription, but each call builds a new chain.
     */
    override fun observePushStartupChannel(): Observable<PushStartupChannel> =
        hostActivity
            .let { it as StartupChannelProvider }
            .observeStartupChannels()
            .filter { it is PushStartupChannel }
            .cast(PushStartupChannel::class.java)
            .share()

    override fun openEpgTab() = switchTab(MainTab.EPG)

    override fun showLiteCoverBottomSheet() {
        hostActivity?.let { activity: AppCompatActivity ->
            liteCoverBottomSheetStarter.show(activity)
        }
    }

    /**
     * Does nothing if the host is missing; a host without the R.id.viewpager pager (the super
     * app's screen) navigates itself. The page index is tab.position, so it must match the pager's
     * page order.
     */
    private fun switchTab(tab: MainTab) {
        val pager = hostActivity?.findViewById<ViewPager2>(R.id.viewpager)
        // Example: with a pager, openTvTab sets currentItem to MainTab.TV.position. Without a
        // pager, a host implementing MainTabNavigator receives TV, and any other host ignores the
        // call.
        if (pager != null) pager.currentItem = tab.position else (hostActivity as? MainTabNavigator)?.navigateToTab(tab)
    }

    /**
     * Both Lazy holders are created at construction but evaluated on first use, so isTablet keeps
     * its first device-type answer for the presenter's lifetime.
     */
    private val isTabletLazy: Lazy<Boolean> = lazy { deviceTypeChecker.isTelevision() }
    private val headerSourceLazy: Lazy<Observable<String>> = lazy { mergePair(createTitleSource(), createSubtitleSource()) }
}
