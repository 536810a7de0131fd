package pl.wp.qualano.viper.tv_epg_bar

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.channel.list.ChannelItem
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.widget.dialog.GenericDialog
import stubs.server.StandInServer
import testing.ComponentApp
import testing.ComponentHost

/**
 * The TV tab's EPG bar on the phone (TvEpgBarFragment and the channel list, injected by
 * DaggerAppComponent): a row's programme chip shows its channel's programmes from the stand-in
 * server's guide, and a tapped programme's details in a dialog (EpgRouter.openProgramDetails).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class ProgrammeDetailsDialogTest {

    /**
     * Assigned inside the test and needed by leave, which stops and destroys it.
     */
    private lateinit var controller: ActivityController<ComponentHost>

    /**
     * Returns the process-wide lifecycle to CREATED after the test raised it to STARTED, then
     * closes the activity and the database in that order.
     */
    @After
    fun leave() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        controller.stop().destroy()
        FlowManager.destroy()
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper on each pass; on timeout it returns
     * quietly, so the assertion or !! that follows reports the failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aChannelsProgrammesShowAndATappedOneOpensItsDetails() {
        // The server must be running before the component-backed fragments begin loading channels.
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        controller = Robolectric.buildActivity(ComponentHost::class.java).setup()
        val host = controller.get()
        val list = ChannelListFragment()
        val bar = TvEpgBarFragment()
        // Both fragments are added in one synchronous transaction, so the list and the bar are
        // attached together.
        host.supportFragmentManager.beginTransaction().add(R.id.container, list).add(R.id.container, bar).commitNow()

        // The first row's programme chip, at the row's end, as the user taps it.
        val channels = list.requireView().findViewById<RecyclerView>(R.id.channelsRecyclerView)
        // Waits until row 0 has been bound and laid out with a non-zero height, because the touch
        // coordinates below are derived from its size.
        idleUntil { (channels.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 }
        val row = channels.findViewHolderForAdapterPosition(0)!!.itemView
        val time = SystemClock.uptimeMillis()
        // The tap lands 24 dp in from the row's right edge, for example at 1056 px on a 1080 px
        // row at density 1.0; the vertical middle is used as y.
        val x = row.width - 24 * row.resources.displayMetrics.density
        // A down event followed by an up event 50 ms later at the same point forms a tap the row's
        // touch handling recognises.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, row.height / 2f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, row.height / 2f, 0))
        idleUntil { bar.getPrograms().isNotEmpty() }
        // The bar shows that channel's programmes from now to midnight, and the list marks its row.
        assertEquals("One TV", bar.getChannelWithTimeFrame()!!.channel.name)
        // endDate is the start of the next day, so the time frame runs from now to midnight.
        assertEquals(DateTime.now().plusDays(1).withTimeAtStartOfDay().toDate(), bar.getChannelWithTimeFrame()!!.endDate)
        assertTrue((list.channelAdapter.items.first() as ChannelItem).isEpgDisplayed)
        val programme = bar.getPrograms().first()

        val rows = bar.requireView().findViewById<RecyclerView>(R.id.epgRecyclerView)
        idleUntil {
            // Each poll measures and lays the bar's list out at 1080 by 400 px by hand, forcing it
            // to bind items until position 1 exists.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 400)
            rows.findViewHolderForAdapterPosition(1) != null
        }
        // The item at position 1 is expected to be the programme taken from getPrograms().first(),
        // which the dialog texts are compared with below.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { host.supportFragmentManager.fragments.any { it is GenericDialog } }

        // single() fails if no dialog or more than one dialog was opened.
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<GenericDialog>().single()
        // An empty programme description is expected to show as the dialog_epg_no_description
        // string instead of blank text.
        assertEquals(listOf(programme.title, programme.description.ifEmpty { host.getString(R.string.dialog_epg_no_description) }),
            listOf(dialog.title, dialog.message))
    }
}
