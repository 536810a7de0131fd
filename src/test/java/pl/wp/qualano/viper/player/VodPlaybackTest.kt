package pl.wp.qualano.viper.player

import androidx.fragment.app.FragmentActivity
import app.logging.LogSink
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.usecase.bookmarks.GetPlaybackPositionFromBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitCreateVodBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitDeleteVodBookmark
import pl.wp.qualano.viper.player.view.PlayerFragment
import testing.ComponentApp
import testing.PilotSession
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * A VOD handed to the player's presenter (as the VOD playback screen does) plays the stream of the
 * player's interactor in the app's player, from its bookmark; stopping saves the position as the VOD's bookmark on the
 * server. A rental past its end is refused and nothing plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class VodPlaybackTest {

    private val setup = PlayerScreenSetup()
    private val component = (setup.context as ComponentApp).generatedComponent() as DaggerAppComponent
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java)

    // The screen is closed after the test, passed or failed: its player presenter leaves the presenter bus, where later tests look for theirs.
    @After
    fun closeScreen() {
        screen.destroy()
    }

    @Test
    fun `a rented VOD plays and saves its bookmark on stop, an expired rental does not play`() {
        // Anna signs in through the app's cookies: she rents 501, her rental of 505 has ended.
        val session = PilotSession(setup.context).apply { signIn("anna@example.com", "secret1") }
        val server = setup.server.toHttpUrl()
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        RetrofitCreateVodBookmark(session.vod).create(501, 1200).blockingAwait()
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The TV tab's player, whose presenter the playback screen finds on the presenter bus.
        val appPlayer = component.standardPlayer()
        val presenter = setup.playerPresenter(interactor = component.playerInteractor(), vodBookmarks = { component.vodBookmarks { appPlayer } })
        val delegate = PlayerViewDelegate2(appPlayer, presenter)
        val states = delegate.playerStateEvents.test()
        screen.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(delegate)).commitNow()
        // The VOD's details as the playback screen loads them (answered on the main thread).
        fun vod(id: Int) = component.vodDetails().getVodDetails(id, GalverexVod.Type.VOD).test().apply { setup.idleUntil { valueCount() > 0 } }.values().single()

        presenter.requestVodPlayback(vod(501), false)
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } }
        assertTrue(delegate.streamUrl!!, delegate.streamUrl!!.matches(Regex(".*/vod.example/the-long-road/[\\w-]+/index.m3u8")))
        assertTrue(states.values().any { it is PlayerState2.Playing })
        // It starts where Anna's bookmark is (1200 s).
        assertTrue(appPlayer.getExoPlayer()!!.currentPosition >= 1_200_000)
        appPlayer.getExoPlayer()!!.seekTo(1_500_000)
        presenter.notifyStop()
        val bookmark = GetPlaybackPositionFromBookmark(session.vod)
        setup.idleUntil { bookmark.getPlaybackPosition(501).blockingGet() == 1_500_000L }
        assertEquals(1_500_000L, bookmark.getPlaybackPosition(501).blockingGet())
        RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()

        presenter.requestVodPlayback(vod(505), false)
        setup.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(setup.context.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
        assertNull(delegate.currentStream)
    }
}
