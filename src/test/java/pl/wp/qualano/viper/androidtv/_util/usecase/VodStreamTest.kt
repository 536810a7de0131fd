package pl.wp.qualano.viper.androidtv._util.usecase

import androidx.fragment.app.FragmentActivity
import app.logging.LogSink
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.usecase.bookmarks.GetPlaybackPositionFromBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitCreateVodBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitDeleteVodBookmark
import pl.wp.qualano.viper.player.view.PlayerFragment
import retrofit2.HttpException
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import testing.PlayerScreenSetup
import testing.RxTrampoline
import testing.awaitResult
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * The stream the app's component gives the player for a VOD (AtvVodPlaybackUseCase): a rented VOD
 * plays the server's playlist with its video session, from where its bookmark is; the server
 * refuses the playlist of a rental past its end and of a VOD not rented. Requested of the player's
 * presenter, the stream plays in the app's VOD player, and stopping it saves its position as the bookmark.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class VodStreamTest {

    @get:Rule
    val rx = RxTrampoline()

    private val context = RuntimeEnvironment.getApplication()

    private val component = (context as ComponentApp).generatedComponent() as DaggerAppComponent

    private fun signIn(login: String, password: String): PilotSession {
        val session = PilotSession(context).apply { signIn(login, password) }
        val server = StandInServer.start().toHttpUrl()
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        return session
    }

    private fun stream(vodId: Int) = component.vodDetails().getVodDetails(vodId, GalverexVod.Type.VOD)
        .flatMap { component.vodStreams().createPlaybackData(it, null, null, false) }.toObservable().awaitResult()

    @Test
    fun `a rented VOD plays from its bookmark, an expired or missing rental is refused`() {
        val session = signIn("anna@example.com", "secret1")
        RetrofitCreateVodBookmark(session.vod).create(501, 1200).blockingAwait()
        try {
            val vod = stream(501).getOrThrow()
            assertTrue(vod.url, vod.url.matches(Regex(".*/vod.example/the-long-road/index.mpd")))
            assertEquals(1_200_000L, vod.initialPlaybackPosition)
            assertTrue(vod.drmServer!!.contains("videoSessionId="))
        } finally {
            RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()
        }
        assertEquals(403, (stream(505).exceptionOrNull() as HttpException).code())

        signIn("jan@example.com", "secret2")
        assertEquals(403, (stream(501).exceptionOrNull() as HttpException).code())
    }

    @Test
    fun `a rented VOD plays in the app's player from its bookmark, and its stop saves the position to the server`() {
        val session = signIn("anna@example.com", "secret1")
        RetrofitCreateVodBookmark(session.vod).create(501, 1200).blockingAwait()
        PlayerConfig.init(context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val setup = PlayerScreenSetup()
        val presenter = setup.playerPresenter()
        val delegate = PlayerViewDelegate2(component.vodPlayer(), presenter)
        val states = delegate.playerStateEvents.test()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(delegate)).commitNow()
        val bookmark = GetPlaybackPositionFromBookmark(session.vod)
        try {
            presenter.requestVodPlayback(component.vodDetails().getVodDetails(501, GalverexVod.Type.VOD).blockingGet(), false)
            setup.idleUntil { states.values().any { it is PlayerState2.Playing } && delegate.playbackPosition > 1_201_000 }
            assertTrue(states.values().any { it is PlayerState2.Playing })

            presenter.notifyStop()
            setup.idleUntil { bookmark.getPlaybackPosition(501).blockingGet()!! > 1_200_000 }
            assertTrue(bookmark.getPlaybackPosition(501).blockingGet()!! in 1_201_000L..1_260_000L)
        } finally {
            screen.destroy()
            RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()
        }
    }
}
