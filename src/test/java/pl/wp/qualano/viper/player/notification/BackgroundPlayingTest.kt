package pl.wp.qualano.viper.player.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import app.core.presenterGroup
import app.core.Endpoints
import app.events3.ChannelSelection
import app.logging.LogSink
import app.logging3.ErrorLogger
import app.logging3.ErrorSink
import app.model.PlayableStream
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView
import com.raizlabs.android.dbflow.config.FlowConfig
import io.reactivex.observers.TestObserver
import com.raizlabs.android.dbflow.config.FlowManager
import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.player.ExoMediaException
import pl.wp.player.PlayerConfig
import pl.wp.player.PlayerController
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.DBFlowSettingsRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.dbflow.settings.SettingsDBFlowSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.service.PlayerNotificationService
import pl.wp.qualano.viper.background_playing.BackgroundPlayingInteractor
import pl.wp.qualano.viper.player.view.PlayerFragment
import testing.ComponentApp
import testing.PilotSession
import testing.PlayerScreenSetup
import java.io.IOException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Provider

/**
 * With background playing on when the user leaves, the TV tab's player plays on when the app goes to the background and the
 * player notification shows the channel and its programme now; its pause action, through
 * PlayerBroadcastReceiver, pauses the player, and the notification then offers play; a media error that the player retries
 * itself leaves the channel's stream in place. Without it,
 * leaving the app stops the player and no notification is shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class BackgroundPlayingTest {

    private val setup = PlayerScreenSetup()
    private val component = (setup.context as ComponentApp).generatedComponent() as DaggerAppComponent

    private val screen = Robolectric.buildActivity(FragmentActivity::class.java)
    // Reported from the image loader's and Rx's threads while the test reads it.
    private val reported = CopyOnWriteArrayList<Throwable>()

    @After
    fun tearDown() {
        screen.destroy()
        FlowManager.destroy()
        // The stand-in server is shared by the run's tests: the stream is closed again (if one was taken).
        if (::token.isInitialized) setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    private val appPlayer by lazy { component.standardPlayer() }
    private val notifications by lazy { shadowOf(setup.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) }
    private lateinit var token: String
    private lateinit var delegate: PlayerViewDelegate2

    // The TV tab's player screen (its presenters as the app's component groups them) plays Anna's first channel; then the app goes to the background.
    private fun playChannelAndLeave(backgroundPlaying: Boolean): Pair<TestObserver<PlayerState2>, Channel> {
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        ErrorLogger.setLogger(object : ErrorSink { override fun report(error: Throwable) { reported += error } })
        // Anna signs in, for the player's stream and through the app's cookies, whose channel list the notification reads.
        setup.signIn("anna@example.com", "secret1")
        val session = PilotSession(setup.context).apply { signIn("anna@example.com", "secret1") }
        val server = setup.server.toHttpUrl()
        val appCookies = DaggerAppComponent::class.java.getDeclaredField("cookieJar").apply { isAccessible = true }.get(component) as Provider<*>
        (appCookies.get() as CookieJar).saveFromResponse(server, session.client.cookieJar.loadForRequest(server))
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val presenter = setup.playerPresenter()
        @Suppress("UNCHECKED_CAST")
        delegate = PlayerViewDelegate2(appPlayer, presenterGroup(presenter as Presenter<MvpView>, component.playerNotificationPresenter() as Presenter<MvpView>))
        val states = delegate.playerStateEvents.test()
        screen.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, PlayerFragment(delegate)).commitNow()
        val channels = RetrofitChannelRepository(setup.nginx).query(AllChannelsAscendingPositionRetrofitSpecification()).test()
        setup.idleUntil { channels.valueCount() > 0 }
        val channel = channels.values().single().first()
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel))
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } }
        token = (delegate.currentStream as PlayableStream.TvStream).token!!
        // Switched on while the channel plays (the player's presenters read the setting, off, when they attached): the setting as
        // it is when the user leaves decides.
        if (backgroundPlaying) BackgroundPlayingInteractor(DBFlowSettingsRepository(), SettingsDBFlowSpecification()).savePlayingInBackgroundEnabled().blockingAwait()
        screen.pause().stop()
        return states to channel
    }

    @Test
    fun `a channel plays on in the background under the player notification, whose pause action pauses it`() {
        val (states, channel) = playChannelAndLeave(backgroundPlaying = true)
        setup.idleUntil { notifications.getNotification(699)?.actions?.any { it.title == "PAUSE" } == true }

        assertTrue(reported.joinToString { it.stackTraceToString().take(1500) }, notifications.getNotification(699) != null)
        // The player was neither stopped nor paused when the screen stopped.
        assertTrue(states.values().toString(), states.values().last() is PlayerState2.Playing)
        assertTrue(appPlayer.getExoPlayer()!!.playWhenReady && appPlayer.getExoPlayer()!!.currentMediaItem != null)
        assertEquals(PlayerNotificationService::class.java.name, shadowOf(setup.context).nextStartedService?.component?.className)
        val shown = notifications.getNotification(699)
        assertEquals(channel.name, NotificationCompat.getContentTitle(shown))
        assertTrue(NotificationCompat.getContentText(shown)!!.isNotEmpty())
        assertEquals(listOf("PAUSE"), shown.actions.filter { it.title == "PAUSE" || it.title == "PLAY" }.map { it.title })

        shown.actions.single { it.title == "PAUSE" }.actionIntent.send()
        setup.idleUntil { states.values().last() == PlayerState2.Paused && notifications.getNotification(699).actions.any { it.title == "PLAY" } }
        assertEquals(PlayerState2.Paused, states.values().last())
        assertTrue(notifications.getNotification(699).actions.any { it.title == "PLAY" })

        // As the player's media view reports a load failure, which the player retries itself (its notification presenter hears it too).
        (appPlayer as PlayerController.ErrorCallback).onError(ExoMediaException(IOException("Connection reset")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(token, (delegate.currentStream as? PlayableStream.TvStream)?.token)
    }

    @Test
    fun `without background playing leaving the app stops the channel and shows no notification`() {
        playChannelAndLeave(backgroundPlaying = false)
        setup.idleUntil { (appPlayer.getExoPlayer()?.playbackState ?: Player.STATE_IDLE) == Player.STATE_IDLE }

        assertEquals(Player.STATE_IDLE, appPlayer.getExoPlayer()?.playbackState ?: Player.STATE_IDLE)
        assertNull(notifications.getNotification(699))
    }
}
