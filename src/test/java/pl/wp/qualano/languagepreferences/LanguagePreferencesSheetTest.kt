/*
 * Drives the phone player screen end to end. PlayerScreenSetup signs in and supplies the
 * presenter, a PlayerFragment is added to a hosted activity, and a channel is selected. The test
 * then waits on the recorded player states and the ExoPlayer's text tracks. The sheet is opened
 * with clicks found in every window's semantics. The subtitle pick goes to the sheet's view model,
 * and the player's track selection parameters and the next stream's tracks are checked. The two
 * opened streams are closed on the server at the end.
 */
package pl.wp.qualano.languagepreferences

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.common.C
import app.core.Endpoints
import app.events3.ChannelSelection
import app.logging.LogSink
import app.model.PlayableStream
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import androidx.lifecycle.ViewModelProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.languagepreferences.internal.ui.bottomsheet.BottomSheetPreferencesFragment
import pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel
import pl.wp.qualano.viper.player.view.PlayerFragment
import pl.wp.qualano.viper.player.view.PlayerFragmentTest
import testing.ComponentApp
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The phone player's language preferences: the control panel's button opens the sheet, the subtitle
 * language picked there becomes the app's player's preference, and the next stream is played with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class LanguagePreferencesSheetTest {

    private val setup = PlayerScreenSetup()

    @Test
    fun `a subtitle language picked in the player's sheet is kept and applied to the next stream`() {
        // The logger is a dynamic proxy of LogSink whose every call returns null, so the player's
        // logging goes nowhere.
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        setup.signIn("anna@example.com", "secret1")
        val activity = Robolectric.buildActivity(PlayerFragmentTest.HiltHost::class.java).setup().get()
        val presenter = setup.playerPresenter()
        // player is the app component's standardPlayer, the same player the language preferences
        // are applied to.
        val delegate = PlayerViewDelegate2(player, presenter)
        // Recording every state lets the later wait look only at the states after a given count.
        val states = delegate.playerStateEvents.test()
        val fragment = PlayerFragment(delegate)
        // commitNow attaches the fragment synchronously, before the channel is selected.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val oneTv = Channel(id = "1", accessStatus = AccessStatus.FREE)
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(oneTv))
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } && textLanguages().isNotEmpty() }
        // Both subtitle tracks are present before the pick, and neither of them is selected.
        assertEquals(listOf("pl" to false, "en" to false), textLanguages())

        // The first click is the control panel's button and the second is the sheet's subtitles
        // header. Each click waits until a matching node exists in some window.
        click(setup.context.getString(R.string.language_preferences))
        click(setup.context.getString(R.string.subtitles_header))
        // The sheet's rows are not laid out here (its show animation does not run under Robolectric): the pick goes to
        // the sheet's model as the English row's click does.
        val sheet = activity.supportFragmentManager.findFragmentByTag(BottomSheetPreferencesFragment::class.java.simpleName)!!
        // ViewModelProvider on the sheet fragment, with the activity's default factory, gives the
        // model scoped to that fragment, the one the sheet's rows would use.
        val model = ViewModelProvider(sheet, activity.defaultViewModelProviderFactory)[LanguagePreferencesViewModel::class.java]
        setup.idleUntil { model.state.value.subtitleLanguages.any { it.language == "en" } }
        // single() fails unless exactly one English row is offered.
        model.onSubtitleLanguageSelected(model.state.value.subtitleLanguages.single { it.language == "en" })
        // The pick is applied to the playing stream: the English track becomes the selected one.
        setup.idleUntil { textLanguages().contains("en" to true) }
        // The preference is held in the ExoPlayer's track selection parameters.
        assertEquals(listOf("en"), player.getExoPlayer()!!.trackSelectionParameters.preferredTextLanguages)

        // The next stream (the channel picked again) plays with the English subtitles.
        val first = (fragment.currentStream as PlayableStream.TvStream).token
        // The states recorded so far are counted, so the wait below only accepts a Playing state
        // from the stream opened after it.
        val shown = states.valueCount()
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(oneTv))
        // A new token shows that a new stream was opened, not the old one reused.
        setup.idleUntil { (fragment.currentStream as PlayableStream.TvStream).token != first
            && states.values().drop(shown).any { it is PlayerState2.Playing } && textLanguages().isNotEmpty() }
        assertEquals(listOf("pl" to false, "en" to true), textLanguages())
        // The stand-in server is shared by the run's tests: the streams are closed again.
        listOf(first, (fragment.currentStream as PlayableStream.TvStream).token).forEach { token ->
            setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
                .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        // Removing the fragment ends the screen before the next test.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    /**
     * A getter, so the player is looked up in the app's component on each use.
     */
    private val player get() = ((setup.context as ComponentApp).generatedComponent() as DaggerAppComponent).standardPlayer()

    // The stream's subtitle tracks as the player has them: language and whether it plays.
    private fun textLanguages() = player.getExoPlayer()?.currentTracks?.groups.orEmpty().filter { it.type == C.TRACK_TYPE_TEXT }
        .map { it.getTrackFormat(0).language to it.isSelected }

    // Every window's Compose roots: the activity's and the sheet's.
    @Suppress("UNCHECKED_CAST")
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        // The private mViews list of WindowManagerGlobal is read by reflection, giving each
        // window's root view, including the sheet's own window.
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        // A view that is a Compose root counts as one; otherwise its children are searched
        // depth-first, and any other view gives none.
        fun roots(view: View): List<RootForTest> = (view as? RootForTest)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        return windows.flatMap(::roots).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
    }

    // Taps the item showing or described by [label], as a finger would.
    private fun click(label: String) {
        // A node matches if it can be clicked and its text equals the label or its content
        // description contains it.
        fun labelled(node: SemanticsNode) = SemanticsActions.OnClick in node.config &&
            (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(label))
        setup.idleUntil { nodes().any(::labelled) }
        // After the wait, this assertion fails with the label as its message if no node matched.
        assertTrue(label, nodes().any(::labelled))
        // last takes the match from the window listed last when more than one window shows the
        // label.
        nodes().last(::labelled).config[SemanticsActions.OnClick].action!!.invoke()
        // Advancing the main looper by 500 ms lets delayed work posted by the click, such as the
        // sheet opening, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
