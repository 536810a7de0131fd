/*
 * Exercises the EPG tab's channel list against the guide served by StandInServer. It checks rows
 * built by MelsaLixAdapter in their loading, empty-data and programme states, then opens the whole
 * EpgFragment in an AppCompatActivity whose child fragments come from a custom FragmentFactory.
 * Programmes are fetched with the same Retrofit specification and mapper the app uses and grouped
 * per channel before being passed to setPrograms. Results reach the views through the main looper,
 * so each step idles it, often in a loop bounded by a five-second deadline. Rows are read only
 * after a forced measure and layout.
 */
package app.epg

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import pl.wp.qualano.data.entity.DayItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.clock2.CurrentTimePresenter
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.model.EpgTvProvider
import app.ui2.BaseInteractor
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import common.TvInteractor
import io.reactivex.Observable
import ki.EpgProgramListRouting
import org.joda.time.LocalTime
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.RetrofitEpgProgramRepository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.viper.epg.EpgFragment
import pl.wp.qualano.viper.epg_channel_list.EpgChannelListFragment
import pl.wp.qualano.viper.epg_timeline.EpgTimelineFragment
import pl.wp.qualano.viper.main.MainScreenView
import search.SearchBottomSheetStarter
import soldatix.SoldaTixPresenter
import soldatix.SoldaTixRouting
import timeline.TimelinePresenter
import java.lang.reflect.Proxy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Endpoints
import app.epg2.MelsaLixAdapter
import app.image.BitmapCallback
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import app.model.MelsaLixWithTimeFrame
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_channel.AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllOwnedEpgTvProvidersSpecification
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.mapper.EpgProgramsResultModelToEpgProgramListMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel
import pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program.factory.EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StandInServer

/**
 * The EPG tab's channel rows (MelsaLixAdapter, its delegate and EpgChannelViewHolder) showing the
 * stand-in server's guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgChannelListTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Started once for the class, before any test fetches the guide.
            StandInServer.start()
        }
    }

    // A logo that never loads, so rows fall back to the channel's title.
    private val noLogos = object : ImageLoader {
        override fun loadImage(source: String?, imageView: ImageView, options: ImageLoaderOptions<Drawable>) {
            // Reports failure at once through the options' listener, if one is set; the other
            // methods do nothing.
            options.listener?.onError(Exception("no logo"))
        }
        override fun loadImageResource(sourceId: Int, imageView: ImageView, options: ImageLoaderOptions<Drawable>) = Unit
        override fun loadBitmap(source: String?, options: ImageLoaderOptions<Bitmap>, callback: BitmapCallback) = Unit
        override fun clear(view: View) = Unit
        override fun preload(source: String) = Unit
    }

    /**
     * Three channels with ids 11, 12 and 13, each titled like "Channel 11", which is the text a
     * row shows when its logo fails.
     */
    private val channels = listOf(11, 12, 13).map { EpgChannel(it, it, "Channel $it", null, null, null) }

    /**
     * No client is set, so Retrofit builds its own default OkHttp client without cookies.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(Endpoints.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    /**
     * Requests the programmes of all three channels from the start of today to the start of
     * tomorrow and blocks on the single result. The cast expects an EpgProgramsResultModel, which
     * the mapper turns into a flat programme list.
     */
    private fun todaysGuide() = retrofit
        .let { retrofit ->
            val today = LocalDate.now()
            val frame = MelsaLixWithTimeFrame(channels, today.toDateTimeAtStartOfDay(), today.plusDays(1).toDateTimeAtStartOfDay())
            val result = EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory().create(frame)
                .getResults(retrofit).blockingGet() as EpgProgramsResultModel
            EpgProgramsResultModelToEpgProgramListMapper().mapOrThrow(result)
        }

    /**
     * Puts a RecyclerView with the adapter into a fresh activity and submits one ChannelSchedule
     * per channel. It then waits up to five seconds for the list to arrive on the main thread. On
     * a timeout it returns with fewer rows, and later row lookups fail.
     */
    private fun showRows(adapter: MelsaLixAdapter): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitList(channels.map { ChannelSchedule(it) })
        // The list is filled off the main thread, then handed back to it.
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.itemCount < channels.size && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return list
    }

    /**
     * Measures and lays the list out at 1080 by 1920 so view holders exist for visible positions.
     * The !! fails the test if the position has no laid-out holder.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the text of the TextView with the given id inside this row.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun channelRowsShowTodaysProgrammes() {
        val adapter = MelsaLixAdapter(noLogos)
        val list = showRows(adapter)

        // Groups the fetched programmes by stationId and replaces each key with the channel of
        // that id. first throws if the server returns a station outside the three channels.
        adapter.setPrograms(todaysGuide().groupBy { it.stationId }.mapKeys { (id, _) -> channels.first { it.id == id } })
        shadowOf(Looper.getMainLooper()).idle()

        val first = list.row(0)
        // Channel 11's row shows its first three programmes. Channel 12 has only two, so its third
        // title is empty.
        assertEquals(listOf("Night Music", "Morning Show", "Family Film"),
            listOf(R.id.firstProgramTitle, R.id.secondProgramTitle, R.id.thirdProgramTitle).map { first.text(it) })
        assertEquals("Channel 11", first.text(R.id.txtChannelTitle))
        assertEquals(listOf("News Night", "World Report", ""),
            listOf(R.id.firstProgramTitle, R.id.secondProgramTitle, R.id.thirdProgramTitle).map { list.row(1).text(it) })
    }

    @Test
    fun rowsWithoutProgrammesShowLoadingThenNoData() {
        val adapter = MelsaLixAdapter(noLogos)
        val list = showRows(adapter)

        // Before setPrograms a row shows its loading view. Once channel 11 gets an empty list, it
        // shows the no-data text instead, while channel 12, never given programmes, keeps loading.
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.loadingView).visibility)
        adapter.setPrograms(mapOf(channels[0] to emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.txtEmptyData).visibility)
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.loadingView).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun clearedProgrammesAreNotPutBackOnTheNextList() {
        val adapter = MelsaLixAdapter(noLogos)
        val list = showRows(adapter)
        adapter.setPrograms(mapOf(channels[0] to emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        // clearPrograms drops the stored empty list. The loop then waits until the adapter's first
        // item is the very object just submitted, so the row is bound from the new list.
        adapter.clearPrograms()
        val fresh = channels.map { ChannelSchedule(it) }
        adapter.submitList(fresh)
        val deadline = System.currentTimeMillis() + 5000
        while (adapter.items.firstOrNull() !== fresh[0] && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Row 0 is loading again, so the earlier empty result was not applied to the new schedule.
        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.loadingView).visibility)
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.txtEmptyData).visibility)
    }

    // The device's stores as the app keeps them: the owned guide channels and the WP Pilot provider.
    private class Store<T>(private val items: List<T>) : Repository<T> {
        /**
         * Returns the same list for every query, whatever the specification.
         */
        override fun query(specification: Specification) = Observable.just(items)
    }

    /**
     * Passed wherever a presenter below needs an interactor; it adds nothing to BaseInteractor.
     */
    private object NoInteractor : BaseInteractor(), TvInteractor

    private object NoRouting : EpgProgramListRouting

    /** What the app's component tells Hilt's fragment bases: the context fix stays on. */
    class HiltFlagsApp : Application(), GeneratedComponentManager<Any> {
        /**
         * Hilt's fragment bases look this component up from the application; it implements only
         * the flag entry point they read.
         */
        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        }
    }

    /**
     * openEpgTab attaches it to a main-screen view, and the last test detaches it at the end.
     */
    private val clock = CurrentTimePresenter(NoInteractor, NoRouting)

    // The EPG tab as the main screen shows it, its nested fragments made as the component would.
    private fun openEpgTab(): AppCompatActivity {
        // The guide source is built from fixed stores and the Retrofit programme repository, so
        // only programmes come from the server. The store specifications are empty anonymous
        // objects because Store ignores them.
        val source = MelsaLixSourceImpl(
            Store(channels), Store(listOf(EpgTvProvider(1, "WP Pilot", null, null, null, true))),
            RetrofitEpgProgramRepository(BaseRetrofitFactory(retrofit)), Store(emptyList()),
            object : AllEpgTvProvidersSpecification {}, object : ChannelForIdSpecification.Factory {
                override fun create(channelId: String) = object : ChannelForIdSpecification {}
            }, object : AllOwnedMelsaLixAndMelsaLixFromOwnedEpgProvidersSpecification {},
            EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory(),
            Store(listOf(EpgTvProvider(1, "WP Pilot", null, null, null, true))), object : AllOwnedEpgTvProvidersSpecification {})
        // A logger hub with no sinks and a message logger that drops every message.
        val log = LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the activity before setup, so the views created during setup use it.
        controller.get().setTheme(R.style.WpPilot)
        val activity = controller.setup().get()
        // The proxy implements MainScreenView, and every call on it returns null.
        clock.attachView(
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainScreenView::class.java)) { _, _, _ -> null } as MainScreenView)
        // The factory is set before EpgFragment is added, so its nested list and timeline
        // fragments are created here. Each gets injected set to true and a presenter built from
        // the objects above. Any other class falls back to the default factory.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                EpgChannelListFragment::class.java.name -> EpgChannelListFragment().apply {
                    injected = true
                    epgChannelListPresenter = EpgPresenter(source, NoRouting)
                    imageLoader = noLogos
                }
                EpgTimelineFragment::class.java.name -> EpgTimelineFragment().apply {
                    injected = true
                    epgTimelinePresenter = TimelinePresenter(NoInteractor, NoRouting)
                }
                else -> super.instantiate(classLoader, className)
            }
        }
        // commitNow adds the tab synchronously, so the activity is returned with the fragment
        // already attached.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, EpgFragment(SoldaTixPresenter(NoInteractor, SoldaTixRouting(SearchBottomSheetStarter()), log)))
            .commitNow()
        return activity
    }

    /**
     * Idles the looper and lays the list out repeatedly until there is one row per channel, each
     * with a non-empty first title, or five seconds pass. It returns the last titles read, so a
     * timeout shows up in the caller's assertions.
     */
    private fun AppCompatActivity.rowTitles(): List<List<String>> {
        val list = findViewById<View>(R.id.epgChannelList).findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 5000
        var titles = emptyList<List<String>>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            titles = (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .map { row -> listOf(R.id.firstProgramTitle, R.id.secondProgramTitle, R.id.thirdProgramTitle).map { row.text(it) } }
            if (titles.size == channels.size && titles.all { it[0].isNotEmpty() }) break
        }
        return titles
    }

    @Test
    @Config(application = HiltFlagsApp::class)
    fun theEpgTabShowsTheGuideFromNowForEachChannelAndMovesToAnotherDay() {
        // The hour is read before the tab opens because the guide starts from now. Channel 11
        // begins with Night Music before 6, with Morning Show before 12, and otherwise with Family
        // Film. For example, at hour 13 the expected rows start with Family Film and World Report.
        val hour = LocalTime.now().hourOfDay
        val activity = openEpgTab()

        val rows = activity.rowTitles()
        assertEquals(when { hour < 6 -> "Night Music"; hour < 12 -> "Morning Show"; else -> "Family Film" }, rows[0][0])
        assertEquals(if (hour < 12) "News Night" else "World Report", rows[1][0])
        assertEquals("Football Live", rows[2][0])

        // Another day from the toolbar's spinner moves the guide's date to it.
        activity.findViewById<AppCompatSpinner>(R.id.spinnerDays).setSelection(DayItem.TOMORROW.ordinal)
        // Waits for the rows again so the day change has taken effect before the date is read.
        activity.rowTitles()
        // The single top-level fragment is the EpgFragment, and the list fragment is found among
        // its children.
        val list = activity.supportFragmentManager.fragments.single().childFragmentManager.fragments
            .filterIsInstance<EpgChannelListFragment>().single()
        assertEquals(LocalDate.now().plusDays(1), list.getSelectedDate()?.toLocalDate())
        // Removes the tab's fragments and detaches the clock, so nothing from this test stays
        // attached.
        activity.supportFragmentManager.fragments.forEach { activity.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        clock.detachView(false)
    }
}
