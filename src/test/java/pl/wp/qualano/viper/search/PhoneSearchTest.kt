package pl.wp.qualano.viper.search

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.appcompat.app.AppCompatActivity
import app.epg3.EpgItem
import app.model.RecentSearch
import app.logging.LogSink
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.session.MediaSessionService
import androidx.recyclerview.widget.RecyclerView
import app.search.adapter.SearchResultsAdapter
import org.robolectric.Shadows.shadowOf
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment
import pl.wp.qualano.viper.main.MainActivity
import search.SearchProgramItem
import java.lang.reflect.Proxy
import java.time.Duration
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import app.prinezo.SearchView2
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import testing.RxTrampoline
import testing.ScreenCalls
import testing.appFragmentFactory

/**
 * The phone's search as the main screen's fragment factory builds it (SearchPresenter over
 * RecentSearchStoreImpl), over the stand-in server's guide: a typed programme title shows its
 * matches, the chosen match is kept among the recent searches and shown the next time. On the
 * running main screen, the filter bar's search opens the sheet, whose button shows the field that
 * takes the query.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneSearchTest {

    init {
        StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val rx = RxTrampoline(mainThread = true)

    /** What the presenter told the screen, by method, and the screen's user actions. */
    private val recorded = ScreenCalls()
    private val screen = recorded.proxy<SearchView2>()

    private var closing: () -> Unit = {}

    @After
    fun tearDown() {
        closing()
        FlowManager.destroy()
    }

    private fun searchPresenter(): app.view2.Presenter<SearchView2> {
        val factory = appFragmentFactory(Robolectric.buildActivity(FragmentActivity::class.java).get())
        return (factory.instantiate(javaClass.classLoader!!, SearchFragment::class.java.name) as SearchFragment).presenter
    }

    @Test
    fun `a programme title shows its matches and the chosen one is kept among the recent searches`() {
        FlowManager.init(FlowConfig.Builder(app).build())
        val presenter = searchPresenter()
        presenter.attachView(screen)

        // Submits shorter than three characters start no search.
        recorded.actions.getValue("searchSubmits").onNext("mo")
        Thread.sleep(500)
        assertTrue(recorded.calls.none { it.first == "showEmptyResults" || it.first == "showSearchResults" })

        recorded.actions.getValue("searchSubmits").onNext("morning")
        val hits = recorded.last<List<EpgItem>>("showSearchResults")
        assertTrue(hits.isNotEmpty() && hits.all { it is EpgItem.ProgramEpg && it.epgProgram.title == "Morning Show" })

        recorded.actions.getValue("resultSelected").onNext(hits.first())
        presenter.detachView(false)

        recorded.calls.clear()
        recorded.actions.clear()
        searchPresenter().attachView(screen)
        assertEquals(listOf("Morning Show"), recorded.last<List<RecentSearch>>("showRecentSearches").map { it.title })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun `the list whose first row shows whole is at its top`() {
        FlowManager.init(FlowConfig.Builder(app).build())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
        val search = appFragmentFactory(activity).instantiate(javaClass.classLoader!!, SearchFragment::class.java.name) as SearchFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        search.showRecentSearches(listOf(RecentSearch("Morning Show", null)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(search.isAtTop())
    }

    @Test
    @Config(application = testing.ComponentApp::class, qualifiers = "w411dp-h891dp")
    fun `on the main screen the search sheet's button shows the search field, which takes the query`() {
        FlowManager.init(FlowConfig.Builder(app).build())
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The radio page's media controller binds the app's media session service, as Android would.
        val media = Robolectric.buildService(InjectedMediaSessionService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, InjectedMediaSessionService::class.java),
            media.get().onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        // The remote config starts empty, as on a new install: earlier tests' defaults show the super app's web pages, whose
        // loading animation Robolectric's WebView never ends.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Leaving the screen takes its presenters off the presenter bus, which outlives the test; the media session goes with its service.
        closing = { controller.pause().stop().destroy(); media.destroy() }
        val main = controller.get()
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        idle()
        // The search screen in the super app's sheet, laid out as the window would (Robolectric's Compose host leaves it to the test).
        val screen = { main.supportFragmentManager.all().filterIsInstance<SearchFragment>().single().requireView() }
        val layOut = { repeat(3) { screen().run { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); layout(left, top, right, bottom) }; idle() } }

        // The filter bar's search icon opens the sheet, whose "Menu search" button opens the field.
        val filterBar = main.supportFragmentManager.all().single { it is ChannelsFilterFragment }.requireView()
        composeRoots(filterBar).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .last { node -> SemanticsActions.OnClick in node.config && node.all().none { SemanticsProperties.Text in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        main.findViewById<View>(R.id.searchButton).performClick()
        idle()
        layOut()
        val field = main.findViewById<SearchView>(R.id.action_search)
        // The field lies inside the part of the screen the user sees, not scrolled off with the app bar.
        val seen = Rect().also { screen().getGlobalVisibleRect(it) }
        val at = IntArray(2).also { field.getLocationInWindow(it) }
        assertTrue(field.isShown && field.width > 0 && field.height > 0 && seen.contains(Rect(at[0], at[1], at[0] + field.width, at[1] + field.height)))

        field.setQuery("Morning", true)
        val results = { screen().findViewById<RecyclerView>(R.id.recyclerView).adapter as SearchResultsAdapter }
        val deadline = System.currentTimeMillis() + 10000
        while (results().items.none { it is SearchProgramItem } && System.currentTimeMillis() < deadline) { Thread.sleep(50); idle() }
        assertEquals(setOf("Morning Show"), results().items.filterIsInstance<SearchProgramItem>().map { it.searchResult.epgProgram.title }.toSet())
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun composeRoots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) +
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
}
