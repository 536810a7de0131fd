package pl.wp.qualano.viper.player.switch_restriction

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.core.Endpoints
import app.events3.ChannelSelection
import app.logging.LogSink
import app.model.PlayableStream
import app.player.view.PlayerViewDelegate2
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.player.view.PlayerFragment
import testing.ComponentApp
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The remote config's channel-switch restriction (fetched from the stand-in server) on the TV tab's player: each channel a restricted
 * user (no saved account: a guest to the player's interactor) switches to is counted, and the
 * player's banner shows the switches left; after the last one the count waits until its wait has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class SwitchRestrictionTest {

    private val screen = Robolectric.buildActivity(FragmentActivity::class.java)

    // The screen is closed after the test, passed or failed: its player presenter leaves the presenter bus, where later tests look for theirs.
    @After
    fun closeScreen() {
        screen.destroy()
    }

    @Test
    fun `a restricted user's switches left count down on the player's banner`() {
        val setup = PlayerScreenSetup()
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val component = (setup.context as ComponentApp).generatedComponent() as DaggerAppComponent
        val player = component.standardPlayer()
        setup.signIn("anna@example.com", "secret1")
        val presenter = setup.playerPresenter(interactor = component.playerInteractor())
        val activity = screen.setup()
        val fragment = PlayerFragment(PlayerViewDelegate2(player, setup.withGuest(presenter)))
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val banner = fragment.requireView().findViewById<View>(R.id.switchRestrictionBanner)
        val counter = fragment.requireView().findViewById<TextSwitcher>(R.id.switchCounter)
        val tokens = mutableListOf<String?>()
        // The counts the banner's switcher is given, in order.
        val given = mutableListOf<String>()
        (0..1).forEach { (counter.getChildAt(it) as TextView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) { given += s.toString() }
        }) }

        // The third switch is the last one: the wait it starts is honoured at the fourth, which is not counted anew. A guest
        // switches within the guest list's channels (One TV, with its guest time).
        for (left in listOf("2", "1", "0", "0")) {
            presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE, guestTimeoutInMillis = 1_800_000)))
            setup.idleUntil { given.size > tokens.size && (fragment.currentStream as? PlayableStream.TvStream)?.channel?.id == "1" }
            assertEquals(left, given.getOrNull(tokens.size))
            assertEquals(View.VISIBLE, banner.visibility)
            tokens += (fragment.currentStream as PlayableStream.TvStream).token
        }
        tokens.forEach {
            setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
                .post("""{"token":"$it"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        FlowManager.destroy()
    }
}
