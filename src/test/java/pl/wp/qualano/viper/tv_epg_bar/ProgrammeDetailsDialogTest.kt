package pl.wp.qualano.viper.tv_epg_bar

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.model.ChannelWithTimeFrame
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.channel_list.view.ChannelListFragment
import pl.wp.qualano.widget.dialog.GenericDialog
import program.guide.EpgPresenter
import stubs.server.StandInServer
import testing.ComponentApp
import testing.ComponentHost

/**
 * The TV tab's EPG bar on the phone (TvEpgBarFragment and the channel list, injected by
 * DaggerAppComponent): a channel's programmes from the stand-in server's guide, and a tapped
 * programme's details in a dialog (EpgRouter.openProgramDetails).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class ProgrammeDetailsDialogTest {

    private lateinit var controller: ActivityController<ComponentHost>

    @After
    fun leave() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        controller.stop().destroy()
        FlowManager.destroy()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aChannelsProgrammesShowAndATappedOneOpensItsDetails() {
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        controller = Robolectric.buildActivity(ComponentHost::class.java).setup()
        val host = controller.get()
        val list = ChannelListFragment()
        val bar = TvEpgBarFragment()
        host.supportFragmentManager.beginTransaction().add(R.id.container, list).add(R.id.container, bar).commitNow()

        // As the player's cast presenter hands the bar a channel: from now to midnight.
        (bar.presenter as EpgPresenter).selectChannelWithTimeFrame(ChannelWithTimeFrame(Channel("1", "One TV"),
            DateTime.now().toDate(), DateTime.now().plusDays(1).withTimeAtStartOfDay().toDate()))
        idleUntil { bar.getPrograms().isNotEmpty() }
        val programme = bar.getPrograms().first()

        val rows = bar.requireView().findViewById<RecyclerView>(R.id.epgRecyclerView)
        idleUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 400)
            rows.findViewHolderForAdapterPosition(1) != null
        }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { host.supportFragmentManager.fragments.any { it is GenericDialog } }

        val dialog = host.supportFragmentManager.fragments.filterIsInstance<GenericDialog>().single()
        assertEquals(listOf(programme.title, programme.description.ifEmpty { host.getString(R.string.dialog_epg_no_description) }),
            listOf(dialog.title, dialog.message))
    }
}
