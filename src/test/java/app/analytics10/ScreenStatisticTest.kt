/*
 * Robolectric tests that open app fragments in a plain activity and check their statistics. Screen
 * and click events are stored through EventsGateway, and page views reach StandInServer as dot.gif
 * hits. Each test starts the server and the libraries first; tearDown destroys DBFlow and stops
 * the server.
 */
package app.analytics10

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import buypackage.BuyPackageView
import com.norrovio.db.EventsGateway
import com.norrovio.model.Event
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.viper.buy_package.BuyPackageFragment
import pl.wp.qualano.viper.settings.SettingsFragment
import stubs.server.StandInServer
import testing.appFragmentFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenStatisticTest {

    /**
     * The Robolectric application used for the event store and for library setup.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Polls the event store for up to 20 seconds, idling the main looper and sleeping 20 ms
     * between reads, until at least count events named name exist. On timeout it returns what it
     * found, so the caller's assertion reports the shortfall. A count of 0 returns after the first
     * read.
     */
    private fun storedEvents(name: String, count: Int): List<Event> {
        val deadline = System.currentTimeMillis() + 20000
        var events = emptyList<Event>()
        while (System.currentTimeMillis() < deadline) {
            // Reads the whole store on each pass; filterIsInstance keeps only Event entries.
            events = EventsGateway(context).allEvents.filterIsInstance<Event>().filter { it.simpleId == name }
            if (events.size >= count) break
            // Runs the work queued on the main looper, so main-thread code that stores events can
            // proceed between reads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return events
    }

    @After
    fun tearDown() {
        // Destroys DBFlow so that the next test's FlowManager.init sets it up again from the
        // start.
        FlowManager.destroy()
        StandInServer.stop()
    }

    private fun startedActivity(): AppCompatActivity {
        StandInServer.start()
        // What QualanoApp sets up before any screen starts.
        FlowManager.init(FlowConfig.Builder(context).build())
        FirebaseApp.initializeApp(context)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(context)
        // The theme is set before setup() drives the activity through its lifecycle, so the
        // activity is created with the app's style.
        return Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.WpPilot) }.setup().get()
    }

    private fun awaitDotGif(name: String) {
        // Waits until StandInServer has recorded a dot.gif hit for this page name.
        testing.idleUntil { name in StandInServer.dotGifsSent() }
    }

    @Test
    fun `the settings tab from the app's component is reported through the app's logger as it opens and closes`() {
        val activity = startedActivity()
        // Built by appFragmentFactory from the class name, the way a FragmentManager's factory
        // instantiates fragments.
        val settings = appFragmentFactory(activity).instantiate(javaClass.classLoader!!, SettingsFragment::class.java.name)
        // The push kit's event store is the process's: other tests' screens may be in it already.
        val before = storedEvents("settingsTab", 0).size
        // commitNow runs the transaction synchronously, so the fragment has started before polling
        // begins.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()

        // drop(before) skips events from earlier screens, and single fails if opening the tab
        // stored more than one.
        val opened = storedEvents("settingsTab", before + 1).drop(before).single()
        assertEquals(Event.EventType.START, opened.eventType)
        assertEquals(mapOf("platform" to "android"), opened.details)
        // Its screen view (trackScreen, on the io scheduler while the screen shows) goes out as a dot.gif page view too.
        awaitDotGif("a_a_ustawienia")
        // The list holds exactly this page, so no other dot.gif was sent since the server started.
        assertEquals(listOf("a_a_ustawienia"), StandInServer.dotGifsSent())

        activity.supportFragmentManager.beginTransaction().remove(settings).commitNow()
        // Waits for before + 2 events: the START stored on opening and the END stored once the
        // fragment is removed.
        assertEquals(listOf(Event.EventType.START, Event.EventType.END), storedEvents("settingsTab", before + 2).drop(before).map { it.eventType })
    }

    @Test
    fun `the buy-package tab's statistics send its page view and store a buy click as an event`() {
        val activity = startedActivity()
        val tab = appFragmentFactory(activity).instantiate(javaClass.classLoader!!, BuyPackageFragment::class.java.name)
        // Counted before the tab opens, so that only the click's event is checked afterwards.
        val before = storedEvents("packageClick", 0).size
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        awaitDotGif("a_a_pakiety_wszystkie_pakiety")
        assertEquals(listOf("a_a_pakiety_wszystkie_pakiety"), StandInServer.dotGifsSent())
        // A cell's buy button (the adapter's click subject; the cells need the main screen's user).
        ((tab as BuyPackageView).itemClicks as PublishSubject<Int>).onNext(1)
        // The buy click is stored as a START event named packageClick.
        assertEquals(Event.EventType.START, storedEvents("packageClick", before + 1).drop(before).single().eventType)
    }
}
