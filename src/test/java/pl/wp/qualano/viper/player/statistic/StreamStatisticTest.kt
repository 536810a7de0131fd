package pl.wp.qualano.viper.player.statistic

import androidx.fragment.app.FragmentActivity
import app.core.Endpoints
import app.core.presenterSingleOrError
import app.events3.ChannelSelection
import app.logging.LogSink
import app.model.PlayableStream
import app.model.User
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesInteractor
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesView
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.player.view.PlayerFragment
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PlayerScreenSetup
import testing.appFragmentFactory
import java.lang.reflect.Proxy

/**
 * The TV tab's player from the app's component: a channel that starts playing sends the stream's
 * start statistic through the app's logger hub, as a dot.gif page view among others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class StreamStatisticTest {

    private inline fun <reified T> stand(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun `a channel starting in the app's player sends the stream's start statistic`() {
        val setup = PlayerScreenSetup()
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        PlayerConfig.init(setup.context, logger = stand<LogSink> { null })
        setup.signIn("piotr@example.com", "secret4")
        // The main screen's user, on the presenter bus as the main screen puts it.
        val users = UserChangesPresenter(stand<UserChangesInteractor> { if (it == "getLocalUser") Single.just(User(id = 4)) else null },
            stand<UserChangesView> { null })
        users.attachView(stand<MainScreenView> { null })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = appFragmentFactory(activity.get()).instantiate(javaClass.classLoader!!, PlayerFragment::class.java.name) as PlayerFragment
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val before = StandInServer.dotGifsSent().count { it == "a_a_stream" }

        presenterSingleOrError(PlayerPresenter::class.java).blockingGet()
            .handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE)))
        setup.idleUntil { StandInServer.dotGifsSent().count { it == "a_a_stream" } > before }

        assertEquals(before + 1, StandInServer.dotGifsSent().count { it == "a_a_stream" })
        val token = (fragment.currentStream as PlayableStream.TvStream).token
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        users.detachView(false)
        activity.destroy()
        FlowManager.destroy()
    }
}
