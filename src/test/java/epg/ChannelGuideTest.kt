/*
 * Drives EpgProgramListPresenter against a real EpgDataInteractor. Channels come from an in-memory
 * repository, and programmes come over Retrofit from Endpoints.apiUrl, which StandInServer
 * answers. Each test attaches a fresh presenter to a DayPage and then pumps the Robolectric main
 * looper. Pumping stops when the page holds programmes or an error, or when the time budget runs
 * out. DayPage only records what the presenter pushes into it, so assertions read its lists after
 * the wait.
 */
package epg

import android.app.Application
import android.os.Looper
import app.core.Endpoints
import app.epg6.EpgAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import ki.EpgProgramListRouting
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.RetrofitEpgProgramRepository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.EpgChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory
import pl.wp.qualano.exception.EmptyEpgException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * A channel's guide for one day (EpgProgramListPresenter over EpgDataInteractor and the retrofit
 * programme repository) from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChannelGuideTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // JUnit runs this before it creates any test instance, so the server is up before any
            // instance's interactor is built.
            StandInServer.start()
        }
    }

    /**
     * Holds only the id. The channel repository below casts every specification it receives to
     * this class, so the factory at the interactor must produce it.
     */
    private class ChannelIdSpecification(val id: Int) : EpgChannelForIdSpecification

    // The guide's channels as the local channel store would give them.
    private val channels = object : Repository<EpgChannel> {
        // Answers any query with one channel carrying the requested id, so every channel id
        // resolves locally and only the programmes depend on the server.
        override fun query(specification: Specification) =
            Observable.just(listOf(EpgChannel((specification as ChannelIdSpecification).id, null, "Channel", null, null, null)))
    }

    /**
     * Built once per test instance; JUnit creates a new instance for each test, so tests do not
     * share this interactor or its Retrofit client.
     */
    private val interactor = EpgDataInteractor(
        channels,
        object : EpgChannelForIdSpecification.Factory {
            override fun create(channelId: Int): EpgChannelForIdSpecification = ChannelIdSpecification(channelId)
        },
        RetrofitEpgProgramRepository(BaseRetrofitFactory(Retrofit.Builder()
            .baseUrl(Endpoints.apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build())),
        EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory()
    )

    /**
     * hasContent follows shown, so it turns true only after a showPrograms Completable has run.
     * The visibility and refresh streams never emit, so the only triggers supplied here are
     * attachView and, in the last test, refreshSubject.
     */
    private class DayPage(override val channelId: Int, override val offsetFromToday: Int) : EpgProgramListView {
        val shown = mutableListOf<EpgProgram>()
        val errors = mutableListOf<Throwable>()
        var scrolledToCurrent = false
        override val screenVisibilityEvents = Observable.never<ScreenVisibilityEvent>()
        override val refreshEvents = Observable.never<Unit>()
        override val hasContent get() = shown.isNotEmpty()
        // Programmes are appended only when the returned Completable is subscribed; if the
        // Completable is never run, shown stays empty.
        override fun showPrograms(programs: List<EpgProgram>) = Completable.fromAction { shown += programs }
        // showError and notifyError feed the same list, so a test counting errors sees either path
        // alike.
        override fun showError(error: Throwable) { errors += error }
        override fun notifyError(error: Throwable) { errors += error }
        override fun scrollToFirstNonCatchupProgram() { scrolledToCurrent = true }
        override fun hasInitialDate() = true
        override fun getInitialDate(): DateTime? = null
        override fun setInitialDate(date: DateTime) = Unit
        override fun showNoEpgMessage() = Unit
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
    }

    /**
     * The presenter is neither kept nor detached. The loop ends at the first programmes or the
     * first error, so anything delivered after that is not waited for.
     */
    private fun open(page: DayPage): DayPage {
        EpgProgramListPresenter(interactor, object : EpgProgramListRouting {}).attachView(page)
        val deadline = System.currentTimeMillis() + 5000
        // The budget is wall-clock time. For example, a reply arriving after 6 s leaves both lists
        // empty, and the caller's assertions then fail instead of hanging.
        while (page.shown.isEmpty() && page.errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return page
    }

    @Test
    fun aChannelsGuideForAnotherDay() {
        // An offset of 1 asks for tomorrow's page. The check below converts each start time to a
        // LocalDate in the default time zone and compares it with today plus one day.
        val tomorrow = open(DayPage(channelId = 11, offsetFromToday = 1))

        assertEquals(listOf("Night Music", "Morning Show", "Family Film"), tomorrow.shown.map { it.title })
        assertTrue(tomorrow.shown.all { LocalDate(it.startTimeInMillis) == LocalDate.now().plusDays(1) })
        assertTrue(tomorrow.scrolledToCurrent)
    }

    @Test
    fun theDayListFindsTheProgrammeAiringAtATimeAndTheFirstNotEnded() {
        val today = open(DayPage(channelId = 11, offsetFromToday = 0)).shown
        // The adapter gets the day's programmes as EpgProgramItem objects without any
        // RecyclerView, so the index lookups work on its items alone.
        val list = EpgAdapter().apply { items = today.map { EpgProgramItem(it) } }
        val sixAm = LocalDate.now().toDateTimeAtStartOfDay().plusHours(6)

        // A programme's start belongs to it, its end to the next one.
        assertEquals(1, list.findIndexAiringAt(sixAm))
        assertEquals(0, list.findIndexAiringAt(sixAm.minusMillis(1)))
        // This reads the wall clock. Whichever programme airs at the current time must also be the
        // first one that has not yet ended.
        assertEquals(list.findIndexAiringAt(DateTime.now()), list.findFirstNonCatchupIndex())
    }

    @Test
    fun aDayWithoutProgrammesShowsTheEmptyGuideError() {
        // Channel 99 is expected to have no programmes today. That must surface as exactly one
        // EmptyEpgException and no shown programmes.
        val page = open(DayPage(channelId = 99, offsetFromToday = 0))

        assertTrue(page.shown.isEmpty())
        assertTrue(page.errors.single() is EmptyEpgException)
    }

    @Test
    fun aRefreshAfterAnEmptyDayLoadsTheGuideAgain() {
        val page = DayPage(channelId = 99, offsetFromToday = 0)
        // The presenter is kept here so the test can push into its refreshSubject later.
        val presenter = EpgProgramListPresenter(interactor, object : EpgProgramListRouting {})
        presenter.attachView(page)
        // Both waits share this deadline: the first may use up to 5 s, and the second ends 10 s
        // after this point.
        val deadline = System.currentTimeMillis() + 5000
        while (page.errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The refresh must produce a second EmptyEpgException; a refresh that loads nothing would
        // leave the count at one.
        presenter.refreshSubject.onNext(Unit)
        while (page.errors.size < 2 && System.currentTimeMillis() < deadline + 5000) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(2, page.errors.size)
        assertTrue(page.errors.all { it is EmptyEpgException })
    }
}
