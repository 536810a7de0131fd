package pl.wp.qualano.viper.search

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.epg3.EpgItem
import app.model.RecentSearch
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
 * matches, the chosen match is kept among the recent searches and shown the next time.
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

    @After
    fun tearDown() {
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
}
