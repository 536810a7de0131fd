package app.analytics10

import android.app.Application
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import com.norrovio.db.EventsGateway
import com.norrovio.lib.AmMonitor
import com.norrovio.model.Event
import logger.event.ScreenStatistic
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.viper._base.ScreenLoggable

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenStatisticTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    private fun storedEvents(): List<Event> {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            val events = EventsGateway(context).allEvents.filterIsInstance<Event>()
            if (events.any { it.simpleId == "search" }) return events
            Thread.sleep(20)
        }
        return emptyList()
    }

    @Test
    fun `a screen shown on the phone is reported with its name and the platform`() {
        val hub = LoggerHub(
            emptyList(), emptyList(), listOf(MobileStatisticLogger(AmMonitor.initLibrary(context))),
            object : MessageLogger { override fun logMessage(message: String) = Unit }
        )
        val screen = object : ScreenLoggable {
            override fun getLogContext() = ScreenStatistic("search", mapOf("query_length" to 3))
        }

        screen.logStart(hub)

        val event = storedEvents().single { it.simpleId == "search" }
        assertEquals("search", event.simpleId)
        assertEquals(Event.EventType.END, event.eventType)
        assertEquals(mapOf("query_length" to "3", "platform" to "android"), event.details)
    }
}
