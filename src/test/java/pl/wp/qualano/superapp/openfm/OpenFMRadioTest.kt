/*
 * Wires an OpenFMViewModel by hand to a Media3 session whose player is a StateDrivenPlayer built
 * over two flows it shares with the view model. The view model writes playerState from the page's
 * metadata and playback callbacks, and the player reads it; userIntents carries the session's
 * commands back to the view model. Failures reach the errors list through the view model's
 * exception handler. The first test follows metadata and a play state into the session and a
 * session pause back out as a script; the second checks that a bad payload is reported once and
 * does not block later updates.
 */
package pl.wp.qualano.superapp.openfm

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import android.webkit.CookieManager
import androidx.media3.session.SessionToken
import app.scheduler.DefaultSchedulerProvider
import app.superapp.SuperAppParams
import app.superapp.SuperAppUrlBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import superapp.di.SuperAppDependencies
import pl.wp.qualano.coroutines.util.CallbackExceptionHandler
import pl.wp.qualano.superapp.SuperAppModule
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import pl.wp.qualano.superapp.openfm.player_bridge.MediaControllerFactory
import pl.wp.qualano.superapp.openfm.player_bridge.MediaSessionStopper
import pl.wp.qualano.superapp.openfm.player_bridge.StateDrivenPlayer
import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState
import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig
import pl.wp.qualano.superapp.web_service.ui.WebViewCommandChannel
import pl.wp.qualano.superapp.web_service.ui.WebViewEvent
import pl.wp.qualano.superapp.web_service.usecase.CookieReplicator
import pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges
import pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter

/**
 * The radio page's player, bridged to a Media3 session: what the page plays shows in the session,
 * and a pause from the session goes back to the page as a script.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenFMRadioTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val module = SuperAppModule()
    /**
     * The player's source of state: the view model writes it and the session's player shows it.
     */
    private val playerState = MutableStateFlow(PlayerState())
    /**
     * Carries commands from the session's player to the view model; with no replay, an intent
     * emitted before anyone collects is dropped.
     */
    private val userIntents = MutableSharedFlow<UserIntent>()
    private val errors = mutableListOf<Throwable>()
    /**
     * Unconfined runs the side-effect collector at once on the launching thread.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    /**
     * The session comes from SuperAppModule, as the app builds it.
     */
    private val session = module.provideMediaSession(StateDrivenPlayer(context, playerState, userIntents), context)

    /**
     * The real CookieManager and shared preferences back the cookie and consent use cases.
     */
    private val viewModel = CookieManager.getInstance().let { cookies ->
        val params = SuperAppParams(SuperAppDependencies.provideVersion())
        OpenFMViewModel(
            playerState, CallbackExceptionHandler { errors += it.throwable }, DefaultSchedulerProvider(), module.providesJson(), userIntents,
            GetTCFCookiesChanges(context.getSharedPreferences("tcf", 0), cookies),
            MediaControllerFactory { SessionToken(context, ComponentName(context, InjectedMediaSessionService::class.java)) },
            MediaSessionStopper(context), CookieReplicator(cookies), { CookieReplicationConfig() },
            SuperAppCookieSetter(cookies, params), SuperAppUrlBuilder(params)
        )
    }

    /**
     * Polls for up to five seconds, draining the main looper every 10 ms, and drains it once more
     * afterwards so work queued by the last change also runs.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Stops the collector, then releases the player and the session.
        scope.cancel()
        session.player.release()
        session.release()
    }

    @Test
    fun `the page's radio playback shows in the media session and the session's pause goes back to the page`() {
        val effects = mutableListOf<OpenFMIntent>()
        // Collects side effects from the start, so the intent produced by the later pause is not
        // missed.
        scope.launch { viewModel.container.sideEffectFlow.collect { effects += it } }
        session.player.prepare()

        // The artwork lists two sizes; the check below expects l.png, the 512x512 entry, to be
        // chosen over the 64x64 one.
        viewModel.onMetadataReceived("""{"title":"Morning show","artist":"Host","artwork":[{"src":"s.png","sizes":"64x64"},{"src":"l.png","sizes":"512x512"}]}""")
        viewModel.onPlaybackStateChanged("playing")
        waitFor { session.player.mediaMetadata.title != null && session.player.isPlaying }

        assertTrue(session.player.isPlaying)
        assertEquals("Morning show", session.player.mediaMetadata.title)
        assertEquals("l.png", playerState.value.metadata?.artworkUrl)

        // The view model must be collecting userIntents before the pause, or the intent would be
        // dropped.
        waitFor { userIntents.subscriptionCount.value > 0 }
        session.player.pause()
        waitFor { effects.isNotEmpty() }
        val page = WebViewCommandChannel()
        // The cast and single() fail unless the pause produced exactly one side effect, a
        // UserIntentAction.
        page.sendIntent((effects.single() as OpenFMIntent.UserIntentAction).userIntent)

        assertEquals(WebViewEvent.EvaluateJavascript("superapp.pause();"), page.events.tryReceive().getOrNull())
        assertTrue(errors.isEmpty())
    }

    @Test
    fun `a broken metadata payload is reported and the next one still updates the session`() {
        session.player.prepare()

        // Invalid JSON must reach errors through the handler instead of throwing into the test.
        viewModel.onMetadataReceived("{not json")
        waitFor { errors.isNotEmpty() }
        viewModel.onMetadataReceived("""{"title":"Evening show"}""")
        waitFor { session.player.mediaMetadata.title != null }

        assertEquals(1, errors.size)
        assertEquals("Evening show", session.player.mediaMetadata.title)
        // No playing state was sent, so metadata alone leaves the player paused.
        assertFalse(session.player.isPlaying)
    }
}
