package pl.wp.qualano.viper.epg

import app.epg7.EpgTimeAdapter
import android.content.Intent
import pl.wp.qualano.data.entity.DayItem
import org.joda.time.LocalDate
import app.epg2.MelsaLixAdapter
import app.epg.ChannelSchedule
import androidx.appcompat.widget.AppCompatSpinner
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.logging.LogSink
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import di.DialogFactoryProvider
import org.joda.time.DateTime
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
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.DBFlowChannelRepository
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.epg_channel.EpgChannelActivity
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.main.MainActivityFieldInjectors
import pl.wp.qualano.viper.main.MainActivityInjector
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import stubs.server.StandInServer
import testing.ComponentApp
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * The EPG tab on the main screen, both as the app's component fills them (EpgFragment, its channel
 * list over the device's guide stores, the main screen's presenter group): each owned channel's
 * programmes from now, from the stand-in server's guide, another day's when the toolbar picks it; a
 * channel's row opens its guide, its play button plays the channel on the TV tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class EpgTabScreenTest {

    private lateinit var controller: ActivityController<MainActivity>

    private var player: PlayerPresenter? = null

    @After
    fun leave() {
        player?.detachView(false)
        controller.stop().destroy()
        FlowManager.destroy()
    }

    /** The activity component as it is, but the other tabs empty (their tests hold them) and no super app. */
    private class Component(private val screen: MainActivityInjector) : MainActivityInjector, GeneratedComponent,
        DialogFactoryProvider by screen as DialogFactoryProvider,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint by screen as FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint by screen as DefaultViewModelFactories.ActivityEntryPoint {
        @Suppress("UNCHECKED_CAST")
        private fun <T : Fragment> empty(): Provider<T> = Provider { Fragment() } as Provider<T>

        override fun inject(mainActivity: MainActivity) {
            screen.inject(mainActivity)
            MainActivityFieldInjectors.setTvFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setLibraryFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setSettingsFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setBuyPackageFragmentProvider(mainActivity, empty())
            MainActivityFieldInjectors.setSuperAppHost(mainActivity, SuperAppConfig(false))
        }
    }

    private lateinit var rows: () -> RecyclerView

    /** The main screen opened at the EPG tab, once each owned channel's row shows its first programme. */
    private fun epgTab(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        StandInServer.start()
        FlowManager.init(FlowConfig.Builder(app).build())
        // The guide's stores start empty: the guide keeps the server's WP Pilot provider, with its channels, as owned.
        // As QualanoApp sets up the player before the main screen.
        PlayerConfig.init(app, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("INITIAL_MAIN_TAB_EXTRA", MainTab.EPG))
        val screen = ((app as ComponentApp).generatedComponent() as DaggerAppComponent).retainedComponentBuilder().build()
            .let { it as ActivityComponentManager.ActivityComponentBuilderEntryPoint }.activityComponentBuilder().activity(controller.get()).build()
        val component = Component(screen as MainActivityInjector)
        controller.get().componentManager = object : ActivityComponentManager(controller.get()) {
            override fun generatedComponent(): Any = component
        }
        val main = controller.setup().get()
        rows = { main.findViewById<View>(R.id.epgChannelList).findViewById<RecyclerView>(R.id.recyclerView) }
        val deadline = System.currentTimeMillis() + 10000
        while (firstTitles().let { it.size < 3 || it.any(String::isEmpty) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return main
    }

    private fun firstTitles(): List<String> {
        rows().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows().layout(0, 0, 1080, 1920)
        return (0 until (rows().adapter?.itemCount ?: 0)).map { rows().findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.firstProgramTitle)?.text?.toString().orEmpty() }
    }

    @Test
    fun theEpgTabShowsEachOwnedChannelsProgrammesFromNowAndARowOpensItsChannelsGuide() {
        val main = epgTab()

        val hour = LocalTime.now().hourOfDay
        // The provider's channels, lowest position first, as the TV tab lists them.
        assertEquals(listOf(when { hour < 6 -> "Night Music"; hour < 12 -> "Morning Show"; else -> "Family Film" },
            if (hour < 12) "News Night" else "World Report", "Football Live"), firstTitles())

        // The row goes to the main screen's presenter, whose routing opens the channel's guide at the tab's date.
        rows().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == EpgChannelActivity::class.java.name }
        assertEquals(11, opened.getIntExtra("EPG_CHANNEL_ID_EXTRA", 0))
        assertEquals(DateTime.now().toLocalDate(), (opened.getSerializableExtra("INITIAL_DATE_TIME_EXTRA") as DateTime).toLocalDate())
    }

    @Test
    fun anotherDayPickedInTheToolbarShowsThatDaysProgrammes() {
        val main = epgTab()
        val schedules = { (rows().adapter as MelsaLixAdapter).items.filterIsInstance<ChannelSchedule>() }
        // The day a row's programmes start on (late in the evening its list runs on into the night after).
        val startDays = { schedules().map { row -> row.programs?.map { LocalDate(it.startTimeInMillis) }?.distinct()?.take(1) } }

        // The day spinner goes through the timeline, which moves the list's date and reloads each row.
        main.findViewById<AppCompatSpinner>(R.id.spinnerDays).setSelection(DayItem.TOMORROW.ordinal)
        val tomorrow = listOf(LocalDate.now().plusDays(1))
        val deadline = System.currentTimeMillis() + 10000
        while (startDays() != List(3) { tomorrow } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(List(3) { tomorrow }, startDays())
    }

    @Test
    fun aRowsPlayButtonPlaysItsChannelOnTheTvTab() {
        val main = epgTab()
        // The channel the row's pilot id names, as the app's channel store keeps it, and the TV tab's player.
        DBFlowChannelRepository().add(Channel("1", "One TV")).blockingAwait()
        val played = mutableListOf<Channel>()
        player = PlayerScreenSetup().playerPresenter().apply {
            attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, args ->
                if (method.name == "onChannelChanged") played += args[0] as Channel
                if (method.returnType == io.reactivex.Observable::class.java) io.reactivex.Observable.never<Any>() else null
            } as PlayerControl)
        }

        rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnPlay).performClick()
        val deadline = System.currentTimeMillis() + 10000
        while ((played.isEmpty() || main.findViewById<ViewPager2>(R.id.viewpager).currentItem != MainTab.TV.position) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("One TV"), played.map { it.name })
        assertEquals(MainTab.TV.position, main.findViewById<ViewPager2>(R.id.viewpager).currentItem)
    }

    @Test
    fun theTimelinesEveningButtonMovesTheGuideToEightInTheEvening() {
        val main = epgTab()
        val timeline = (main.findViewById<View>(R.id.btnEvening).parent as View).findViewById<RecyclerView>(R.id.recyclerView).adapter as EpgTimeAdapter

        main.findViewById<View>(R.id.btnEvening).performClick()
        val deadline = System.currentTimeMillis() + 10000
        while (timeline.selectedTime().hourOfDay != 20 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(LocalTime(20, 0), timeline.selectedTime())
    }
}
