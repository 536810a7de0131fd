/*
 * Runs the real SearchResultRetrofitRepository against the server that StandInServer starts,
 * through a Retrofit built on Endpoints.apiUrl with Gson and RxJava2 adapters. It also uses
 * DbFlowRecentSearchRepository on a DBFlow setup made for each test. The await helper drives the
 * Robolectric main looper until the repository answers.
 */
package app.search

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import app.epg3.EpgItem
import app.model.RecentSearch
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.DbFlowRecentSearchRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.search.repository.SearchResultRetrofitRepository
import pl.wp.qualano.data.rdp.specification.impl.dbflow.recent_search.factory.RecentSearchesDescendingDbFlowSpecificationFactory
import pl.wp.qualano.data.rdp.specification.impl.retrofit.search.SearchResultsRetrofitSpecificationFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * Searching the stand-in server's guide (SearchResultRetrofitRepository over GET search_mobile)
 * and keeping the query among the recent searches (DbFlowRecentSearchRepository).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgrammeSearchTest {

    /**
     * Started once for the whole class, before any test builds a request.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandInServer.start()
        }
    }

    private val search = SearchResultRetrofitRepository(BaseRetrofitFactory(Retrofit.Builder()
        .baseUrl(Endpoints.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()))

    /**
     * Each test initialises FlowManager and tearDown destroys it, so the next test can initialise
     * it again.
     */
    @Before
    fun setUp() = FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())

    @After
    fun tearDown() = FlowManager.destroy()

    // The repository hands results to the main thread.
    private fun <T : Any> Observable<T>.await(): T {
        val observer = test()
        val deadline = System.currentTimeMillis() + 5000
        // Idles the main looper until one value or error arrives or 5000 ms of wall time pass. On
        // timeout, first() finds no value and throws NoSuchElementException, while an error fails
        // assertNoErrors.
        while (observer.valueCount() + observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return observer.assertNoErrors().values().first()
    }

    private fun find(query: String) = search.query(SearchResultsRetrofitSpecificationFactory().create(query)).await()

    @Test
    fun aProgrammeTitleFindsItsProgrammesAndIsKeptAmongRecentSearches() {
        val hits = find("morning")

        assertTrue(hits.isNotEmpty())
        // Every hit must be a programme item for the same title on channel 11.
        assertTrue(hits.all { it is EpgItem.ProgramEpg && it.epgProgram.title == "Morning Show" && it.channel.id == 11 })

        val recent = DbFlowRecentSearchRepository()
        recent.add(RecentSearch("Morning Show", null)).blockingAwait()
        // Querying at most 5 recent searches, newest first, returns only the one just added.
        assertEquals(listOf("Morning Show"),
            recent.query(RecentSearchesDescendingDbFlowSpecificationFactory().create(5)).blockingFirst().map { it.title })
    }

    @Test
    fun anUnknownTitleFindsNothing() {
        // An unknown title completes with an empty list rather than an error.
        assertEquals(emptyList<EpgItem>(), find("no such programme"))
    }
}
