package pl.wp.qualano.superapp.openfm.player_bridge

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.session.MediaSessionService
import android.preference.PreferenceManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.superapp.openfm.OpenFMIntent
import pl.wp.qualano.superapp.openfm.OpenFMUiState
import pl.wp.qualano.superapp.openfm.OpenFMViewModel
import pl.wp.qualano.superapp.openfm.OpenFMWebInterface
import pl.wp.qualano.superapp.openfm.sendIntent
import pl.wp.qualano.superapp.web_service.ui.WebViewCommandChannel
import pl.wp.qualano.superapp.web_service.ui.WebViewEvent
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * The radio tab as the app's component joins it: its page comes from the stand-in server, what the
 * page plays shows in the app's media session service, a pause from the session goes back to the
 * page, and the page's end stops the service. Robolectric's WebView runs no script: the test does
 * the page's script's part (it reads the show on air and the stream, and calls the page's bridge).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class PlayerBridgeServiceTest {

    private val scope = CoroutineScope(Dispatchers.Unconfined)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An activity of the app's component, whose view models come from Hilt's factory, as the super app's screen's do. */
    class Host : ComponentActivity(), GeneratedComponentManager<Any> {
        private val components = ActivityComponentManager(this)
        override fun generatedComponent(): Any = components.generatedComponent()
        override val defaultViewModelProviderFactory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    /** The remote config outlives the test in its sandbox: the web services config is taken back, as before the test. */
    @After
    fun tearDown() {
        scope.cancel()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("webServicesConfigUrl" to ""))
    }

    @Test
    fun `the stand-in's radio plays through the app's media session, pauses from it and stops`() {
        val app = RuntimeEnvironment.getApplication() as ComponentApp
        StandInServer.start()
        // The web services config (the pages' shared cookies), where the remote config names it.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("webServicesConfigUrl" to "https://config.example/web_services.json"))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CPconsent").commit()
        val service = Robolectric.buildService(InjectedMediaSessionService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
            service.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        val model = ViewModelProvider(Robolectric.buildActivity(Host::class.java).setup().get())[OpenFMViewModel::class.java]
        val page = WebViewCommandChannel()
        scope.launch { model.container.sideEffectFlow.collect { (it as? OpenFMIntent.UserIntentAction)?.let { a -> page.sendIntent(a.userIntent) } } }
        waitFor { model.container.stateFlow.value is OpenFMUiState.Ready }
        val url = URL((model.container.stateFlow.value as OpenFMUiState.Ready).url)
        assertTrue(url.readText().contains("stream/index.m3u8"))

        val bridge = OpenFMWebInterface(model::onPlaybackStateChanged, model::onMetadataReceived)
        val now = URL(url, "now.json").readText()
        bridge.setMetaData(now)
        val segment = URL(url, "stream/index.m3u8").readText().lines().last { it.endsWith(".mp4") }
        assertTrue(URL(url, "stream/$segment").readBytes().isNotEmpty())
        bridge.setPlaybackState("playing")
        val controller = model.initializeMediaSessionNotification.createController(app).controllerFuture
        waitFor { controller.isDone && controller.get().isPlaying && controller.get().mediaMetadata.title != null }

        assertTrue(controller.get().isPlaying)
        assertEquals(JSONObject(now).getString("title"), controller.get().mediaMetadata.title)

        controller.get().pause()
        var script: WebViewEvent? = null
        waitFor { page.events.tryReceive().getOrNull()?.also { script = it } != null }
        assertEquals(WebViewEvent.EvaluateJavascript("superapp.pause();"), script)
        bridge.setPlaybackState("paused")
        waitFor { !controller.get().playWhenReady }
        assertFalse(controller.get().isPlaying)

        model.releasePlayer()
        assertEquals(InjectedMediaSessionService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        waitFor { !controller.get().isConnected }
        assertFalse(controller.get().isConnected)
    }
}
