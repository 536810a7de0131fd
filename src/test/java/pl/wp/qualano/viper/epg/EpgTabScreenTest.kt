package pl.wp.qualano.viper.epg

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clock2.CurrentTimePresenter
import app.logging.LogSink
import app.model.EpgTvProvider
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import ki.EpgProgramListRouting
import org.joda.time.LocalTime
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
import pl.wp.player.PlayerConfig
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.DBFlowEpgChannelRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.DBFlowEpgTvProviderRepository
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityInjector
import pl.wp.qualano.viper.main.MainScreenView
import stubs.server.StandInServer
import testing.ComponentApp
import testing.ComponentHost
import tvconfig.TvInteractorImpl
import java.lang.reflect.Proxy

/**
 * The EPG tab as DaggerAppComponent gives it to the main screen (EpgFragment, its channel list
 * injected over the device's guide stores): each owned channel's programmes from now, from the
 * stand-in server's guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class EpgTabScreenTest {

    private lateinit var controller: ActivityController<ComponentHost>

    // The main screen's clock, which the tab asks to sync.
    private val clock = CurrentTimePresenter(TvInteractorImpl.instance, object : EpgProgramListRouting {})

    @After
    fun leave() {
        clock.detachView(false)
        controller.stop().destroy()
        FlowManager.destroy()
    }

    @Test
    fun theEpgTabShowsEachOwnedChannelsProgrammesFromNow() {
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(RuntimeEnvironment.getApplication()).build())
        // The guide's stores as the app keeps them: the owned channels and the WP Pilot provider.
        DBFlowEpgChannelRepository().add(listOf(11, 12, 13).map { EpgChannel(it, it - 10, "Channel $it", null, null, null, true) }).blockingAwait()
        DBFlowEpgTvProviderRepository().add(EpgTvProvider(1, "WP Pilot", "", null, null, true)).blockingAwait()
        // As QualanoApp sets up the player before the main screen.
        PlayerConfig.init(RuntimeEnvironment.getApplication(), null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        clock.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainScreenView::class.java)) { _, _, _ -> null } as MainScreenView)
        controller = Robolectric.buildActivity(ComponentHost::class.java).setup()
        val host = controller.get()
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        (host.generatedComponent() as MainActivityInjector).inject(main)
        host.supportFragmentManager.beginTransaction().add(R.id.container, main.epgFragment.get()).commitNow()

        val list = host.findViewById<View>(R.id.epgChannelList).findViewById<RecyclerView>(R.id.recyclerView)
        val firstTitles = {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.firstProgramTitle)?.text?.toString().orEmpty() }
        }
        val deadline = System.currentTimeMillis() + 10000
        while (firstTitles().let { it.size < 3 || it.any(String::isEmpty) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val hour = LocalTime.now().hourOfDay
        assertEquals(listOf(when { hour < 6 -> "Night Music"; hour < 12 -> "Morning Show"; else -> "Family Film" },
            if (hour < 12) "News Night" else "World Report", "Football Live"), firstTitles())
    }
}
