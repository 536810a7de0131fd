package pl.wp.qualano.viper.search

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.epg3.EpgItem
import app.model.RecentSearch
import app.prinezo.SearchView2
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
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
import testing.appFragmentFactory
import java.lang.reflect.Proxy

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
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, Any?>>()
    private val actions = mutableMapOf<String, PublishSubject<Any>>()

    private val screen = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SearchView2::class.java)) { _, method, args ->
        if (method.returnType.isAssignableFrom(PublishSubject::class.java)) actions.getOrPut(method.name) { PublishSubject.create() }
        else calls.add(method.name to args?.firstOrNull()).let { if (method.returnType == Boolean::class.javaPrimitiveType) false else null }
    } as SearchView2

    @After
    fun tearDown() {
        FlowManager.destroy()
    }

    private fun searchPresenter(): app.view2.Presenter<SearchView2> {
        val factory = appFragmentFactory(Robolectric.buildActivity(FragmentActivity::class.java).get())
        return (factory.instantiate(javaClass.classLoader!!, SearchFragment::class.java.name) as SearchFragment).presenter
    }

    private fun <T> waitFor(name: String): T {
        val deadline = System.currentTimeMillis() + 10000
        while (calls.none { it.first == name } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        @Suppress("UNCHECKED_CAST")
        return calls.last { it.first == name }.second as T
    }

    @Test
    fun `a programme title shows its matches and the chosen one is kept among the recent searches`() {
        FlowManager.init(FlowConfig.Builder(app).build())
        val presenter = searchPresenter()
        presenter.attachView(screen)

        // Submits shorter than three characters start no search.
        actions.getValue("searchSubmits").onNext("mo")
        Thread.sleep(500)
        assertTrue(calls.none { it.first == "showEmptyResults" || it.first == "showSearchResults" })

        actions.getValue("searchSubmits").onNext("morning")
        val hits = waitFor<List<EpgItem>>("showSearchResults")
        assertTrue(hits.isNotEmpty() && hits.all { it is EpgItem.ProgramEpg && it.epgProgram.title == "Morning Show" })

        actions.getValue("resultSelected").onNext(hits.first())
        presenter.detachView(false)

        calls.clear()
        actions.clear()
        searchPresenter().attachView(screen)
        assertEquals(listOf("Morning Show"), waitFor<List<RecentSearch>>("showRecentSearches").map { it.title })
    }
}
