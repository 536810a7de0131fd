/*
 * Signs a user in through PilotSession, copies that session's cookies for the server's URL into
 * the app component's cookie jar, then asks the component's VOD use cases for playback data and
 * checks what comes back. signIn must run before stream, because the component's requests carry
 * only the cookies copied in this way. The second signIn copies in the other user's cookies, and
 * the request for 501 made after it is refused with 403. The bookmark set through the session's
 * own client is deleted in a finally block, so a failed assertion leaves none behind.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.usecase.bookmarks.RetrofitCreateVodBookmark
import pl.wp.qualano.usecase.bookmarks.RetrofitDeleteVodBookmark
import retrofit2.HttpException
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PilotSession
import testing.RxTrampoline
import testing.awaitResult
import javax.inject.Provider

/**
 * The stream the app's component gives the player for a VOD (AtvVodPlaybackUseCase): a rented VOD
 * plays the server's playlist with its video session, from where its bookmark is; the server
 * refuses the playlist of a rental past its end and of a VOD not rented.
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
        // cookieJar is a private Provider field on the generated component. Reading it by
        // reflection reaches the jar the component provides, so the copied cookies go with the
        // requests stream makes.
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        return session
    }

    /**
     * Loads the VOD's details, then builds its playback data from them, with null, null and false
     * passed as they stand. awaitResult gives a Result, so a refused request comes back as a
     * failure holding the HttpException instead of throwing.
     */
    private fun stream(vodId: Int) = component.vodDetails().getVodDetails(vodId, GalverexVod.Type.VOD)
        .flatMap { component.vodStreams().createPlaybackData(it, null, null, false) }.toObservable().awaitResult()

    @Test
    fun `a rented VOD plays from its bookmark, an expired or missing rental is refused`() {
        val session = signIn("anna@example.com", "secret1")
        // Bookmark at 1200 for VOD 501. The stream below must start at 1_200_000, so the stored
        // value reaches the player multiplied by 1000.
        RetrofitCreateVodBookmark(session.vod).create(501, 1200).blockingAwait()
        try {
            val vod = stream(501).getOrThrow()
            // vod.url is the assertion message, so a mismatch prints the URL it got.
            assertTrue(vod.url, vod.url.matches(Regex(".*/vod.example/the-long-road/[\\w-]+/index.m3u8")))
            assertEquals(1_200_000L, vod.initialPlaybackPosition)
            // The !! fails the test if the stream carries no config source.
            assertTrue(vod.galverexConfigSource!!.config.videoSessionId.isNotEmpty())
        } finally {
            RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()
        }
        // Same user, VOD 505: the server answers 403, which arrives here as the HttpException
        // inside the failed Result.
        assertEquals(403, (stream(505).exceptionOrNull() as HttpException).code())

        signIn("jan@example.com", "secret2")
        // After the other user's sign-in, VOD 501 is refused as well, so the first user's rental
        // does not carry over to the second.
        assertEquals(403, (stream(501).exceptionOrNull() as HttpException).code())
    }
}
