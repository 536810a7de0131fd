/*
 * Runs the TV recommendation worker against an in-memory TvProviderForTest registered under the
 * TvContract authority. Two tests build the worker by hand through AppWorkerFactory, with fake
 * repositories for channels, the user and the EPG, and then read the provider's rows back. A third
 * uses DaggerAppComponent's own updateRecommendations with a signed-in pilot session and a real
 * database. The provider keeps rows per table keyed by id, so repeated runs show whether
 * programmes were updated in place or inserted again.
 */
package pl.wp.qualano.worker

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.model.MelsaLixWithTimeFrame
import app.model.User
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.PublishOrUpdateProgram
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.PublishRecommendationsChannel
import pl.wp.qualano.viper.androidtv._util.usecase.recomendations.UpdateRecommendations
import workers.AppWorkerFactory
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.DBFlowUserRepository_Factory
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionDbModelToEntitledAcquisitionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.EntitledAcquisitionToEntitledAcquisitionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionDbModelToUserSubscriptionMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserSubscriptionToUserSubscriptionDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import testing.PilotSession
import java.io.ByteArrayOutputStream
import java.util.UUID

/** The system TV provider, kept in memory: rows by table and id. */
class TvProviderForTest : ContentProvider() {
    /**
     * Keyed first by table name, the first URI path segment, then by row id.
     */
    val rows = mutableMapOf<String, MutableMap<Long, ContentValues>>()

    override fun onCreate() = true

    /**
     * A table is created on first use as a sorted map, so ids and query results come out in
     * ascending id order.
     */
    private fun table(uri: Uri) = rows.getOrPut(uri.pathSegments[0]) { sortedMapOf() }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // An _id given in the values is kept; otherwise the id is the table's largest plus one, so
        // an empty table gets 1 and ids 1 and 5 lead to 6.
        val id = values?.getAsLong("_id") ?: ((table(uri).keys.maxOrNull() ?: 0L) + 1)
        // The values are copied before _id is added, so the caller's ContentValues is left
        // unchanged.
        table(uri)[id] = ContentValues(values).apply { put("_id", id) }
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * A second path segment is read as a row id, giving that row or nothing; without one every row
     * of the table is returned. Projection, selection, arguments and order are ignored.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        (uri.pathSegments.getOrNull(1)?.let { listOfNotNull(table(uri)[it.toLong()]) } ?: table(uri).values.toList()).let { found ->
            val columns = found.flatMap { it.keySet() }.distinct()
            // Columns are the union of keys over the returned rows, and a row lacking a column
            // gives null in it.
            MatrixCursor(columns.toTypedArray()).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
        }

    /**
     * Merges the new values into the existing row and reports 1, or 0 when no row has that id.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        table(uri)[ContentUris.parseId(uri)]?.let { it.putAll(values); 1 } ?: 0

    /**
     * Deletes nothing and always reports 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = null
}

/**
 * The TV home-screen recommendations as AppWorkerFactory's worker publishes them: one channel, one
 * programme per free TV channel with its current EPG title, updated in place on the next run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "television")
class RecommendationUpdateWorkerTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Created in setUp for each test, since Robolectric builds a new provider with every setup.
     */
    private lateinit var tvProvider: TvProviderForTest
    /**
     * Collects the bytes written to channel 1's logo URI.
     */
    private val logo = ByteArrayOutputStream()

    /**
     * EPG station 40, whose pilotId is 1, is what links it to channel "1" in the server list.
     */
    private val station = EpgChannel(id = 40, pilotId = 1, title = "News station", lang = null, img = null, icon = null)
    private val now = System.currentTimeMillis()
    /**
     * The programme runs from one minute before to one minute after the test's start, so it counts
     * as currently on air.
     */
    private val program = EpgProgram(7, "entry-7", 40, "Evening news", "news", now - 60_000, now + 60_000, null, null, null, null, null)

    /**
     * fromCallable calls items on every subscription, so a list that throws becomes an error when
     * the query is subscribed, not while the worker is being built; add completes without storing
     * anything.
     */
    private fun <T> repository(items: () -> List<T>) = object : Repository<T> {
        override fun query(specification: Specification) = Observable.fromCallable(items)
        override fun add(items: Iterable<T>) = io.reactivex.Completable.complete()
    }

    /**
     * Each call builds a new worker over the same in-memory provider, so two calls stand for two
     * scheduled runs.
     */
    private fun worker(channels: () -> List<Channel>): ListenableWorker {
        val helper = PreviewChannelHelper(context)
        val getTvChannels = GetTvChannels(
            repository { listOf(station) }, object : AllMelsaLixSpecification {},
            repository(channels), object : AllChannelsAscendingPositionSpecification {},
            object : GuestChannelsAscendingPositionSpecification {},
            repository { listOf(User(id = 7, type = UserType.PREMIUM)) }, object : UserDetailsSpecification {},
            repository<Channel> { emptyList() }
        )
        // Every time frame yields a specification object implementing no method of its own, and
        // the EPG repository returns the single programme for any query.
        val epg = object : EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory {
            override fun create(melsaLixWithTimeFrame: MelsaLixWithTimeFrame) = object : EpgProgramsForEpgChannelWithTimeFrameSpecification {}
        }
        val update = UpdateRecommendations(getTvChannels, LoadEpgUseCase(repository { listOf(program) }, epg),
            PublishOrUpdateProgram(helper), PublishRecommendationsChannel(helper))
        // doWork is called directly, so the executors and updaters WorkManager would hand in stay unset.
        val params = WorkerParameters::class.java.constructors.single().newInstance(UUID.randomUUID(), Data.EMPTY, emptyList<String>(),
            WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null) as WorkerParameters
        // The factory's lambda always hands out the same update use case; !! fails the test if the
        // factory creates no worker for this class name.
        return AppWorkerFactory { update }.createWorker(context, RecommendationUpdateWorker::class.java.name, params)!!
    }

    /**
     * Two of the three channels are FREE, with ids 1 and 3, and one is SUBSCRIBED.
     */
    private val serverChannels = {
        listOf(
            Channel(id = "1", name = "News", accessStatus = AccessStatus.FREE, position = 1),
            Channel(id = "2", name = "Sport", accessStatus = AccessStatus.SUBSCRIBED, position = 2),
            Channel(id = "3", name = "Music", accessStatus = AccessStatus.FREE, position = 3)
        )
    }

    @Before
    fun setUp() {
        // Registering under TvContract.AUTHORITY routes PreviewChannelHelper's content resolver
        // calls to the in-memory provider.
        tvProvider = Robolectric.setupContentProvider(TvProviderForTest::class.java, TvContract.AUTHORITY)
        // The logo stream is bound to channel id 1, the id the provider assigns to the first
        // channel inserted into an empty table.
        shadowOf(context.contentResolver).registerOutputStream(TvContract.buildChannelLogoUri(1), logo)
    }

    @Test
    fun `free channels become programmes of the app's home-screen channel, updated in place on the next run`() {
        assertEquals(ListenableWorker.Result.success(), (worker(serverChannels) as androidx.work.Worker).doWork())
        // A second run over the same provider must also succeed.
        assertEquals(ListenableWorker.Result.success(), (worker(serverChannels) as androidx.work.Worker).doWork())

        // single() shows the second run reused the channel row instead of inserting a new one.
        val channel = tvProvider.rows["channel"]!!.values.single()
        assert(logo.size() > 0)
        assertEquals(context.getString(pl.qualano.R.string.atv_row_title_my_pilot), channel.getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME))
        val programmes = tvProvider.rows["preview_program"]!!
        // Only two programme rows exist after two runs, one for each free channel, so the second
        // run updated rather than added.
        assertEquals(setOf(2138L, 2140L), programmes.keys)
        assertEquals("Evening news", programmes[2138L]!!.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE))
        assertEquals(channel.getAsLong("_id"), programmes[2140L]!!.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))
        // The programme row keyed 2140 carries channel id "3" in its intent's
        // RECOMMENDATIONS_CHANNEL_EXTRA.
        assertEquals("3", android.content.Intent.parseUri(programmes[2140L]!!.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), 0)
            .getStringExtra("RECOMMENDATIONS_CHANNEL_EXTRA"))
    }

    @Test
    fun `a failed channel load asks WorkManager to retry`() {
        // Channel loading throws inside the query, and the worker turns that into a retry result
        // instead of a failure.
        val result = (worker { throw IllegalStateException("no network") } as androidx.work.Worker).doWork()

        assertEquals(ListenableWorker.Result.retry(), result)
    }

    @Test
    fun `the component's update publishes the server's free channel with its current guide title`() {
        val pilot = PilotSession(context)
        // The signed-in user must be stored in the database before the component's update reads
        // it.
        FlowManager.init(FlowConfig.Builder(context).build())
        DBFlowUserRepository_Factory.newInstance(
            UserToUserDbModelMapper(UserSubscriptionToUserSubscriptionDbModelMapper(), EntitledAcquisitionToEntitledAcquisitionDbModelMapper()),
            UserDbModelToUserMapper(UserSubscriptionDbModelToUserSubscriptionMapper(), EntitledAcquisitionDbModelToEntitledAcquisitionMapper()),
        ).update(pilot.signIn("jan@example.com", "secret2")).blockingAwait()
        // The real component wires the update from the app's own modules against the application
        // context.
        val component = DaggerAppComponent.builder().contextModule(ApplicationContextModule(context)).build()

        // The worker runs off the main thread, whose looper the data layer posts to: the test keeps it running meanwhile.
        // The first run can publish One TV untitled: the guide's stations may first come from the database, still empty, ahead of the
        // bundled file's; the next run has them.
        val titleAt = { hour: Int -> if (hour < 6) "Night Music" else if (hour < 12) "Morning Show" else "Family Film" }
        val titleBefore = titleAt(java.time.LocalTime.now().hour)
        try {
            repeat(2) {
                // Runs on the io scheduler while the test thread keeps the main looper moving; the
                // update runs twice, for the reason given above.
                val update = component.updateRecommendations().invoke(context).subscribeOn(io.reactivex.schedulers.Schedulers.io()).test()
                val deadline = System.currentTimeMillis() + 20000
                // Each wait lasts up to 50 ms and then idles the main looper, for at most 20 s per
                // run.
                while (!update.await(50, java.util.concurrent.TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
                    shadowOf(android.os.Looper.getMainLooper()).idle()
                }
                update.assertComplete()
            }
        } finally {
            // The database is closed even when a run fails or times out.
            FlowManager.destroy()
        }

        // One TV (id 1) is the stand-in's only free channel; its guide title depends on the hour (a run may cross one).
        val programmes = tvProvider.rows["preview_program"]!!
        assertEquals(setOf(2138L), programmes.keys)
        val title = programmes[2138L]!!.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE)
        // Either the title before or after the runs is accepted, since the hour may change between
        // them.
        org.junit.Assert.assertTrue(title, title in setOf(titleBefore, titleAt(java.time.LocalTime.now().hour)))
    }
}
