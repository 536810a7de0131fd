/*
 * Plays a VOD on a full player screen under Robolectric, then picks an audio language on a
 * LanguagePreferencesViewModel built over the same ExoPlayer, and waits for a new Playing state.
 * The signed-in session's cookies for the server are copied by reflection into the component's
 * cookie jar before the VOD is fetched. The steps run in a fixed order: clear the presenter bus,
 * copy the cookies, init PlayerConfig, attach the fragment, fetch and play the VOD, seek, and only
 * then build and use the language model. Errors thrown in the model's coroutines are collected in
 * `failures`, which must stay empty.
 */
package pl.wp.qualano.usecase.vod

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import app.languagepreferences.Track
import app.logging.LogSink
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import app.player2.PlayerPool
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.languagepreferences.FrameRateLevelSetter
import pl.wp.qualano.languagepreferences.FrameRatePreferences
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerAudioLanguageSetter
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerGetAvailableTracks
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerTextLanguageSetter
import pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel
import pl.wp.qualano.languagepreferences.service.FrameRate
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.player.view.PlayerFragment
import testing.ComponentApp
import testing.PilotSession
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * A VOD's audio language that its playing stream lacks, picked on the language sheet, reloads the VOD
 * through the player's presenter: the stand-in's stream in that language plays on from where it was.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class AudioLanguageReloadTest {

    private val setup = PlayerScreenSetup()
    /**
     * The concrete DaggerAppComponent type is needed both for its accessors and for the reflective
     * read of its private `cookieJar` field.
     */
    private val component = (setup.context as ComponentApp).generatedComponent() as DaggerAppComponent
    /**
     * Only a controller here; the activity is created by `setup()` when the fragment is attached
     * and destroyed in `closeScreen`.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java)
    /**
     * Filled by the view model's CoroutineExceptionHandler, so errors in its coroutines fail the
     * final assertion instead of vanishing.
     */
    private val failures = mutableListOf<Throwable>()

    @After
    fun closeScreen() {
        activity.destroy()
    }

    @Test
    fun `an audio language the stream lacks reloads the VOD in it from where it plays`() {
        // The app plays on one player screen at a time: player presenters that earlier tests left on the (static) presenter bus leave it.
        Moviper.getInstance().getPresenters(PlayerPresenter::class.java).toList().blockingGet().forEach(Moviper.getInstance()::unregister)
        // Anna, who rents 501 (audio in ENG and POL), signs in through the app's cookies.
        val session = PilotSession(setup.context).apply { signIn("anna@example.com", "secret1") }
        // The same URL is the key for loading the session's cookies and for saving them into the
        // app's jar.
        val server = setup.server.toHttpUrl()
        // The component keeps `cookieJar` as a Provider; `get()` on it gives the CookieJar.
        // Renaming the field makes this throw NoSuchFieldException.
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        // The logger is a dynamic proxy that ignores every call and answers null.
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val appPlayer = component.standardPlayer()
        // Bookmarks are bound to the same player the delegate and the language pool use.
        val presenter = setup.playerPresenter(interactor = component.playerInteractor(), vodBookmarks = { component.vodBookmarks { appPlayer } })
        val delegate = PlayerViewDelegate2(appPlayer, presenter)
        // Subscribed before the fragment is attached, so every state from the first one is
        // recorded.
        val states = delegate.playerStateEvents.test()
        activity.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(delegate)).commitNow()
        // Waits for the details call to emit; `single()` fails if it emitted more than once.
        val vod = component.vodDetails().getVodDetails(501, GalverexVod.Type.VOD).test().apply { setup.idleUntil { valueCount() > 0 } }.values().single()
        presenter.requestVodPlayback(vod, false)
        // After a Playing state the ExoPlayer exists, which the `!!` on the next line needs.
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } }
        // The argument is 600,000 ms, ten minutes in; the last assertion checks that the reloaded
        // stream resumes at or past this point.
        appPlayer.getExoPlayer()!!.seekTo(600_000)
        // The language sheet over the VOD's player, with the VOD's audio languages.
        val model = LanguagePreferencesViewModel(ExoPlayerGetAvailableTracks(), ExoPlayerAudioLanguageSetter(), ExoPlayerTextLanguageSetter(),
            CoroutineExceptionHandler { _, e -> failures += e },
            SavedStateHandle(mapOf("languagePreferences.playerKey" to "vod", "languagePreferences.audioLanguages" to listOf("ENG", "POL"))),
            PreferredAudioLanguageSetter(),
            object : PlayerPool { override fun get(playerKey: String): ExoPlayer? = appPlayer.getExoPlayer() },
            FrameRateLevelSetter(MutableStateFlow(Channel()), FrameRatePreferences(setup.context.getSharedPreferences("frame_rate", Context.MODE_PRIVATE))),
            MutableStateFlow(FrameRate.DefaultFrameRate))

        // States recorded so far are skipped below, so the earlier Playing state cannot satisfy
        // the wait.
        val before = states.valueCount()
        // POL is one of the two audio languages in the saved state.
        model.onAudioLanguageSelected(Track(language = "POL"))
        setup.idleUntil { states.values().drop(before).any { it is PlayerState2.Playing } }

        // Comparing against an empty list prints any collected errors when the check fails.
        assertEquals(emptyList<Throwable>(), failures)
        // The stream URL is also the failure message. It must end in the title segment, then one
        // segment of letters, digits, underscores or hyphens, then index.m3u8 with the query
        // language=pol, in lower case although POL was picked.
        assertTrue(delegate.streamUrl!!, delegate.streamUrl!!.matches(Regex(".*/vod.example/the-long-road/[\\w-]+/index.m3u8\\?language=pol")))
        // `>=` allows playback to have moved on past the seek point after the reload.
        assertTrue(appPlayer.getExoPlayer()!!.currentPosition >= 600_000)
    }
}
