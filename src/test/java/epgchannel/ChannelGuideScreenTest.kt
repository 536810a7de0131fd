/*
 * Opens EpgChannelActivity from the intent that EpgChannelNavigator starts on a plain Activity.
 * DBFlow holds channel 11, and StandInServer serves its programmes. titlesOn polls the activity's
 * day pages until the requested page's adapter holds programme items. The test then polls
 * EventsGateway for the screen-view event and checks that the back arrow finishes the activity.
 * FlowManager is initialised in open and destroyed after each test.
 */
package epgchannel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.epg6.EpgAdapter
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import epg.EpgProgramItem
import org.joda.time.DateTime
import com.norrovio.db.EventsGateway
import com.norrovio.model.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.DBFlowEpgChannelRepository
import pl.wp.qualano.viper.epg_channel.EpgChannelActivity
import pl.wp.qualano.viper.epg_program_list.EpgProgramListFragment
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * A channel's guide as the EPG tab's channel click opens it (EpgChannelNavigator), injected by
 * DaggerAppComponent: one page a day with the stand-in server's programmes of the channel, and the
 * guide's screen view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class ChannelGuideScreenTest {

    @After
    fun tearDown() = FlowManager.destroy()

    private fun open(): EpgChannelActivity {
        StandInServer.start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        FlowManager.init(FlowConfig.Builder(app).build())
        // The guide's channel as the EPG tab's sync keeps it.
        DBFlowEpgChannelRepository().add(EpgChannel(11, 1, "Channel 11", null, null, null, true)).blockingAwait()
        val main = Robolectric.buildActivity(Activity::class.java).setup().get()
        EpgChannelNavigator().open(main, 11, DateTime.now())
        // Builds the activity from the exact intent the navigator started, so it sees the extras
        // the navigator set.
        return Robolectric.buildActivity(EpgChannelActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun EpgChannelActivity.titlesOn(offsetFromToday: Int): List<String> {
        var titles = emptyList<String>()
        val deadline = System.currentTimeMillis() + 10000
        while (titles.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // single() requires exactly one top-level fragment. The day pages are its child
            // fragments, matched by offsetFromToday.
            val page = supportFragmentManager.fragments.single().childFragmentManager.fragments
                .filterIsInstance<EpgProgramListFragment>().firstOrNull { it.offsetFromToday == offsetFromToday }
            // Every step is null-tolerant. Until the page, its view and its adapter all exist,
            // titles stays empty and the loop continues.
            val adapter = page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as EpgAdapter?
            titles = adapter?.sourceItems.orEmpty().filterIsInstance<EpgProgramItem>().map { it.program.title }
            // The short sleep gives background loading time between looper passes, within the 10 s
            // budget.
            Thread.sleep(10)
        }
        return titles
    }

    @Test
    fun aChannelsGuideShowsEachDaysProgrammesAndItsBackArrowClosesIt() {
        val activity = open()

        assertEquals(listOf("Night Music", "Morning Show", "Family Film"), activity.titlesOn(0))
        assertEquals(listOf("Night Music", "Morning Show", "Family Film"), activity.titlesOn(1))
        // Its screen view (the first commit's SelectedTvChannelPresenters group) reaches the app's logger: the push kit's store keeps it.
        var views = emptyList<Event>()
        val deadline = System.currentTimeMillis() + 5000
        while (views.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // A fresh EventsGateway reads the stored events on each pass, keeping only those with
            // this simpleId.
            views = EventsGateway(activity).allEvents.filterIsInstance<Event>().filter { it.simpleId == "program_tv_wybrany_kanal" }
            Thread.sleep(20)
        }
        // The loop stops as soon as any matching event exists, so this checks the last of the
        // events stored at that moment.
        assertEquals(Event.EventType.END, views.last().eventType)

        activity.findViewById<ImageView>(R.id.imgArrowBack).performClick()
        // Idling runs the click's work so the finish has taken effect before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
