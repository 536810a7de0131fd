package app.epg

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
            StandInServer.start()
        }
    }

    // A logo that never loads, so rows fall back to the channel's title.
    private val noLogos = object : ImageLoader {
        override fun loadImage(source: String?, imageView: ImageView, options: ImageLoaderOptions<Drawable>) {
            options.listener?.onError(Exception("no logo"))
        }
        override fun loadImageResource(sourceId: Int, imageView: ImageView, options: ImageLoaderOptions<Drawable>) = Unit
        override fun loadBitmap(source: String?, options: ImageLoaderOptions<Bitmap>, callback: BitmapCallback) = Unit
        override fun clear(view: View) = Unit
        override fun preload(source: String) = Unit
    }

    private val channels = listOf(11, 12, 13).map { EpgChannel(it, it, "Channel $it", null, null, null) }

    private fun todaysGuide() = Retrofit.Builder()
        .baseUrl(Endpoints.apiUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .let { retrofit ->
            val today = LocalDate.now()
            val frame = MelsaLixWithTimeFrame(channels, today.toDateTimeAtStartOfDay(), today.plusDays(1).toDateTimeAtStartOfDay())
            val result = EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecificationFactory().create(frame)
                .getResults(retrofit).blockingGet() as EpgProgramsResultModel
            EpgProgramsResultModelToEpgProgramListMapper().mapOrThrow(result)
        }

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

    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun channelRowsShowTodaysProgrammes() {
        val adapter = MelsaLixAdapter(noLogos)
        val list = showRows(adapter)

        adapter.setPrograms(todaysGuide().groupBy { it.stationId }.mapKeys { (id, _) -> channels.first { it.id == id } })
        shadowOf(Looper.getMainLooper()).idle()

        val first = list.row(0)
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

        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.loadingView).visibility)
        adapter.setPrograms(mapOf(channels[0] to emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, list.row(0).findViewById<View>(R.id.txtEmptyData).visibility)
        assertEquals(View.GONE, list.row(0).findViewById<View>(R.id.loadingView).visibility)
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.loadingView).visibility)
    }
}
