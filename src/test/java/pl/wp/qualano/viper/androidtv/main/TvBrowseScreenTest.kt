package pl.wp.qualano.viper.androidtv.main

import android.os.Looper
import android.content.pm.ActivityInfo
import consent2.ConsentManager
import pl.wp.androidgdpr.screens.ConsentsActivity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import pl.wp.qualano.viper.androidtv.buy_package.BuyPackageTvDialog
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity
import pl.wp.qualano.viper.androidtv.epg.AtvEpgFragment
import pl.wp.qualano.viper.androidtv.settings.AtvSettingsFragment
import pl.wp.qualano.viper.androidtv.vod_list.AtvVodFragment
import android.content.Intent
import android.util.TypedValue
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.Row
import androidx.leanback.widget.ListRow
import androidx.leanback.app.PlaybackSupportFragment
import androidx.leanback.widget.BaseOnItemViewClickedListener
import app.home.cards.SettingsCard
import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity
import pl.wp.qualano.viper.androidtv.epg.AtvEpgActivity
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.config.FlowConfig
import app.logging.LogSink
import pl.wp.player.PlayerConfig
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.core.Endpoints
import app.model.PlayableStream
import app.model.PlayerState2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity
import pl.wp.qualano.viper.androidtv.playback.TvPlaybackFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.carousel.CarouselRow
import pl.wp.qualano.carousel.internal.model.CarouselState
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvFragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.viper.tv.TvSyncPresenter
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogFragment
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedState
import pl.wp.qualano.viper.main.MainActivity
import testing.OwnSandboxRunner
import testing.ComponentApp
import testing.setupSignedIn
import testing.idleUntil

/**
 * On a TV the main screen is the browse screen (AtvMainFragment from the app's fragment factory):
 * for a signed-in user its live TV page shows the stand-in server's carousel and channels, and a
 * channel he may watch opens the TV player with that channel, one he may not the not-subscribed dialog; the TV player
 * plays the channel's stream from the server; its rows open the guide and a programme's details.
 */
@RunWith(OwnSandboxRunner::class)
@Config(application = ComponentApp::class, qualifiers = "television")
class TvBrowseScreenTest {

    private val screen = Robolectric.buildActivity(MainActivity::class.java)

    // The TV player screens a test opens.
    private val players = mutableListOf<ActivityController<TvPlaybackActivity>>()

    /** The screens are closed, so their presenters leave the presenter bus for the next tests (a TV player's too, when a wait failed). */
    @After
    fun tearDown() {
        players.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        screen.pause().stop().destroy()
        FlowManager.destroy()
    }

    @Test
    fun theLivePageShowsTheServersCarouselAndChannelsAndAChannelOpensTheTvPlayer() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val session = screen.setupSignedIn("lena@example.com", "secret8")
        val main = screen.get()
        val browse = main.supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        var live: AtvLiveTvFragment? = null
        val rows = { live?.adapter?.let { adapter -> (0 until adapter.size()).map { adapter.get(it) as ListRow } }.orEmpty() }
        val cards = { rows().filter { it !is CarouselRow }.flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } } }
        val carousel = { rows().filterIsInstance<CarouselRow>().firstOrNull() }
        idleUntil {
            live = browse.childFragmentManager.fragments.filterIsInstance<AtvLiveTvFragment>().firstOrNull()
            cards().filterIsInstance<ChannelCard>().isNotEmpty() && carousel() != null
        }

        // The server's channels by category, and its slide for a free user in the carousel.
        val channels = cards().filterIsInstance<ChannelCard>()
        assertEquals(setOf("One TV", "News 24", "Sport Plus"), channels.map { it.channel.name }.toSet())
        assertEquals(CarouselState.Item("https://tv-app.example/tv#news-24", "https://images.example/news-slide.png", 8), carousel()!!.adapter.get(0))
        // The page has told the main screen's TV sync, which the startup dialogs wait for, that it is ready.
        assert(Moviper.getInstance().getPresenters(TvSyncPresenter::class.java).blockingSingle().buildReadyCompletable()
            .blockingAwait(5, java.util.concurrent.TimeUnit.SECONDS))
        // The shown browse screen finds the TV main screen's VOD session presenter: no "Error generic".
        assert(!org.robolectric.shadows.ShadowToast.showedToast(main.getString(pl.qualano.R.string.error_generic)))

        // A free channel opens the TV player with its card.
        val free = channels.first { it.channel.name == "One TV" }
        live!!.onItemViewClickedListener.onItemClicked(null, free, null, null)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val player = shadowOf(main).nextStartedActivity
        assertEquals("pl.wp.qualano.viper.androidtv.playback.TvPlaybackActivity", player.component!!.className)
        assertEquals(free, player.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE"))

        // A channel of a package Lena has not bought opens the not-subscribed dialog, which names it.
        live!!.onItemViewClickedListener.onItemClicked(null, channels.first { it.channel.name == "Sport Plus" }, null, null)
        // The looper runs without moving the clock: the dialog's loading animation would draw frames without end.
        val waitFor = { condition: () -> Boolean ->
            val deadline = System.currentTimeMillis() + 20000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        waitFor { main.supportFragmentManager.findFragmentByTag("ChannelNotSubscribedDialogFragment") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("ChannelNotSubscribedDialogFragment") as ChannelNotSubscribedDialogFragment
        val model = ViewModelProvider(dialog, HiltViewModelFactory(main, dialog.defaultViewModelProviderFactory))[ChannelNotSubscribedDialogViewModel::class.java]
        waitFor { model.state.value is ChannelNotSubscribedState.Success }
        assertEquals("Sport Plus", (model.state.value as ChannelNotSubscribedState.Success).channelName)
        // On the remote (no touch mode), the dialog's window starts on its buy button: OK opens the package list.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        // The card is a window of its own (Compose's DialogLayout), over the dialog fragment's; loaded, it draws frames as
        // the clock moves.
        fun View.holdsCard(): Boolean = javaClass.simpleName == "DialogLayout" || (this as? ViewGroup)?.let { group ->
            (0 until group.childCount).any { group.getChildAt(it).holdsCard() } } == true
        var window: View? = null
        idleUntil { window = windows.lastOrNull { it.holdsCard() }; window?.findFocus() != null }
        // The dialog fragment's own window, which holds only the card's composition, shows nothing of its own under the card.
        dialog.requireDialog().window!!.decorView.let { assertEquals(0 to 0, it.width to it.height) }
        // A key of the remote on a window: its focused view takes it, or an arrow moves the focus, as the window's input stage does.
        fun View.press(code: Int) {
            val handled = dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)).also { dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code)) }
            if (!handled && code == KeyEvent.KEYCODE_DPAD_DOWN) findFocus()!!.focusSearch(View.FOCUS_DOWN)!!.requestFocus(View.FOCUS_DOWN)
        }
        window!!.press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val offers = shadowOf(main).nextStartedActivity
        assertEquals(PackageListActivity::class.java.name, offers.component!!.className)
        // The list starts on its first package (Basic): DOWN and OK open Sport's details, which start on Buy: OK shows its web offer.
        val list = Robolectric.buildActivity(PackageListActivity::class.java, offers).setup()
        val screenRoot = list.get().window.decorView
        fun View.texts(): List<String> = (this as? TextView)?.let { listOf(it.text.toString()) }
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()
        idleUntil { "Sport" in screenRoot.texts() }
        screenRoot.press(KeyEvent.KEYCODE_DPAD_DOWN)
        screenRoot.press(KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { "Sport channels" in screenRoot.texts() }
        screenRoot.press(KeyEvent.KEYCODE_DPAD_CENTER)
        val offer = { (list.get().supportFragmentManager.findFragmentByTag("buy_package_dialog_tag") as BuyPackageTvDialog?)?.view?.texts().orEmpty() }
        idleUntil { "tv-service.example/oferta/atv/2" in offer() }
        assertTrue(offer().toString(), "Sport" in offer())
        list.destroy()

        // The TV player opened with the free channel's card gets its stream from the server and plays it.
        val tv = Robolectric.buildActivity(TvPlaybackActivity::class.java, player).setup().also { players += it }
        val playback = tv.get().supportFragmentManager.fragments.filterIsInstance<TvPlaybackFragment>().single()
        val states = playback.playerStateEvents.test()
        // A user without a package sees the remote config's preroll block first.
        idleUntil { states.values().any { it is PlayerState2.Playing && !it.isAd } }
        assertTrue(playback.streamUrl!!, playback.streamUrl!!.matches(Regex(".*/live.example/one-tv/index.m3u8")))
        // Its rows below the transport row hold the channel's category (the guide's cards), headed by its first channel.
        val playbackRows = playback.playbackAdapter
        val category = { (0 until playbackRows.size()).map { playbackRows.get(it) }.filterIsInstance<ListRow>().firstOrNull { it.headerItem.name == "One TV" } }
        idleUntil { category() != null }
        assertEquals(free.channel.id, (category()!!.adapter.get(0) as ChannelCard).channel.id)
        // The stand-in server is shared by the run's tests: the stream is closed again.
        session.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close").post("""{"token":"${(playback.currentStream as PlayableStream.TvStream).token}"}"""
            .toRequestBody("application/json".toMediaType())).build()).execute().close()
        // The rows' programme-guide card opens the TV guide at the playing channel, a programme's card (as the channels row
        // builds it from the guide) opens that programme's details.
        @Suppress("UNCHECKED_CAST")
        val clicks = PlaybackSupportFragment::class.java.getDeclaredField("mExternalItemClickedListener")
            .apply { isAccessible = true }.get(playback) as BaseOnItemViewClickedListener<Any>
        clicks.onItemClicked(null, SettingsCard.ProgramTvCard, null, null)
        val guide = shadowOf(tv.get()).nextStartedActivity
        assertEquals(AtvEpgActivity::class.java.name, guide.component!!.className)
        assertEquals(free.channel.id, guide.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")!!.channel.id)
        val programme = (category()!!.adapter.get(0) as ChannelCard).copy(shouldOpenProgramTv = true)
        clicks.onItemClicked(null, programme, null, null)
        val details = shadowOf(tv.get()).nextStartedActivity
        assertEquals(TvDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(programme, details.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE"))
        tv.pause().stop().destroy()
    }

    @Test
    fun eachMenuRowOpensItsPageAndASubscribedDashChannelPlays() {
        val session = screen.setupSignedIn("anna@example.com", "secret1")
        val main = screen.get()
        val browse = main.supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        // The main screen takes leanback's theme, whose attributes its rows read.
        assertTrue(main.theme.resolveAttribute(androidx.leanback.R.attr.browseRowsMarginStart, TypedValue(), true))
        var cards = emptyList<ChannelCard>()
        idleUntil {
            val rows = (browse.mainFragment as? AtvLiveTvFragment)?.adapter
            cards = rows?.let { (0 until it.size()).map { i -> it.get(i) }.filterIsInstance<ListRow>().filter { it !is CarouselRow }
                .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }.filterIsInstance<ChannelCard>() }.orEmpty()
            cards.isNotEmpty()
        }

        // News 24, of Anna's package, plays its DASH stream (the catalog's dash@live:abr) in the TV player.
        val news = Intent(main, TvPlaybackActivity::class.java).putExtra("CHANNEL_BUNDLE", cards.first { it.channel.name == "News 24" })
        val tv = Robolectric.buildActivity(TvPlaybackActivity::class.java, news).setup().also { players += it }
        val playback = tv.get().supportFragmentManager.fragments.filterIsInstance<TvPlaybackFragment>().single()
        val states = playback.playerStateEvents.test()
        idleUntil { states.values().any { it is PlayerState2.Playing } }
        assertTrue(playback.streamUrl!!, playback.streamUrl!!.matches(Regex(".*/live.example/news-24/[ab].mpd\\?token=.*")))
        session.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close").post("""{"token":"${(playback.currentStream as PlayableStream.TvStream).token}"}"""
            .toRequestBody("application/json".toMediaType())).build()).execute().close()
        tv.pause().stop().destroy()

        // Each menu row (the server's menu), chosen with the menu open, makes its own page.
        val pages = browse.pageAdapter
        val clicked = HeadersSupportFragment::class.java.getDeclaredField("mOnHeaderClickedListener")
            .apply { isAccessible = true }.get(browse.headersSupportFragment) as HeadersSupportFragment.OnHeaderClickedListener
        var page = browse.mainFragment!!
        val opened = (0 until pages.size()).map { position ->
            browse.startHeadersTransition(true)
            // A row chosen while the menu still slides in is ignored by the browse screen: the slide ends first.
            idleUntil { browse.isShowingHeaders && !browse.isInHeadersTransition }
            browse.headersSupportFragment.selectedPosition = position
            shadowOf(Looper.getMainLooper()).idle()
            clicked.onHeaderClicked(null, null)
            // The page is made once the menu has scrolled to its row.
            idleUntil { !browse.isShowingHeaders && (position == 0 || browse.mainFragment !== page) }
            page = browse.mainFragment!!
            (pages.get(position) as Row).headerItem.name to page.javaClass
        }
        assertEquals(listOf("TV" to AtvLiveTvFragment::class.java, "TV guide" to AtvEpgFragment::class.java, "Films" to AtvVodFragment::class.java,
            "Series" to AtvVodFragment::class.java, "Purchased" to AtvVodFragment::class.java, "Settings" to AtvSettingsFragment::class.java), opened)
        // LEFT on a page's first card (focus moved as the window moves it for a D-pad key) opens the menu.
        shadowOf(Looper.getMainLooper()).idle()
        main.window.decorView.findFocus()!!.focusSearch(View.FOCUS_LEFT)!!.requestFocus(View.FOCUS_LEFT)
        idleUntil { browse.isShowingHeaders }
        assertTrue(browse.isShowingHeaders)
    }

    @Test
    fun aGuestsChannelPlaysInTheTvPlayerFromTheGuestEndpoint() {
        // A guest: no account kept (the app's database empty), the ads consents decided; the player's logs go nowhere.
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start()
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        FlowManager.init(FlowConfig.Builder(app).build())
        dalvotia.SharedPreferencesAdsDecisionStore(pl.wp.qualano.superapp.SuperAppModule().providesSharedPreferences(app))
            .setDecisionTimestamp(System.currentTimeMillis()).blockingAwait()
        screen.setup()
        val main = screen.get()
        val browse = main.supportFragmentManager.fragments.filterIsInstance<AtvMainFragment>().single()
        var oneTv: ChannelCard? = null
        idleUntil {
            val rows = (browse.mainFragment as? AtvLiveTvFragment)?.adapter
            oneTv = rows?.let { (0 until it.size()).map { i -> it.get(i) }.filterIsInstance<ListRow>().filter { it !is CarouselRow }
                .flatMap { row -> (0 until row.adapter.size()).map { row.adapter.get(it) } }.filterIsInstance<ChannelCard>().firstOrNull { it.channel.name == "One TV" } }
            oneTv != null
        }

        // One TV, a channel of the guest list, opens the TV player, whose guest presenter gets its stream from the guest endpoint.
        (browse.mainFragment as AtvLiveTvFragment).onItemViewClickedListener.onItemClicked(null, oneTv, null, null)
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val tv = Robolectric.buildActivity(TvPlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { players += it }
        val playback = tv.get().supportFragmentManager.fragments.filterIsInstance<TvPlaybackFragment>().single()
        val states = playback.playerStateEvents.test()
        idleUntil { states.values().any { it is PlayerState2.Playing && !it.isAd } }
        assertTrue(playback.streamUrl!!, playback.streamUrl!!.matches(Regex(".*/live.example/one-tv/index.m3u8")))
        assert(!org.robolectric.shadows.ShadowToast.showedToast(main.getString(pl.qualano.R.string.error_generic)))
    }

    @Test
    fun aChannelOutsideTheUsersPackagesShowsTheInaccessibleChannelCoverOfTheTvPlayer() {
        screen.setupSignedIn("lena@example.com", "secret8")
        val sport = ChannelCard(pl.wp.qualano.data.entity.Channel("3", "Sport Plus", accessStatus = pl.wp.qualano.data.entity.AccessStatus.UNSUBSCRIBED))
        val intent = Intent(screen.get(), TvPlaybackActivity::class.java).putExtra("CHANNEL_BUNDLE", sport)
        val tv = Robolectric.buildActivity(TvPlaybackActivity::class.java, intent).setup().also { players += it }
        val playback = tv.get().supportFragmentManager.fragments.filterIsInstance<TvPlaybackFragment>().single()

        // As the player group's guest presenter shows a channel the user may not watch: the layout's own cover shows.
        playback.playChannel(sport.channel)
        assertEquals(View.VISIBLE, playback.requireView().findViewById<View>(pl.qualano.R.id.inaccessibleChannelCover).visibility)
    }

    @Test
    fun aUserWithNoConsentDecidedGetsTheServersConsentPageInLandscape() {
        // Lena has accepted the agreements: no agreements blockade races the consent page.
        val session = screen.setupSignedIn("lena@example.com", "secret8", consentDecided = false)
        try {
            val main = screen.get()
            idleUntil { shadowOf(main).peekNextStartedActivity() != null }
            val request = shadowOf(main).nextStartedActivityForResult
            assertEquals(ConsentsActivity::class.java.name, request.intent.component!!.className)
            // The page keeps the TV's landscape, and is the stand-in server's, whose first answer has the remote's focus.
            val consents = Robolectric.buildActivity(ConsentsActivity::class.java, request.intent).setup()
            val page = consents.get()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
            session.client.newCall(Request.Builder().url(shadowOf(page.consentsWebView).lastLoadedUrl).build()).execute()
                .use { assertTrue(it.body!!.string().contains("<button id=\"yes\" autofocus ")) }
            consents.destroy()
        } finally {
            ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
