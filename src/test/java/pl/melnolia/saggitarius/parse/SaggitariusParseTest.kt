/*
 * Runs SaggitariusParse.getSaggitariusData against an in-process HttpServer opened on a free
 * loopback port and advertised through the qualano.server property. The handler records each
 * request path, answers a fixed JSON body, and returns a Set-Cookie header taken from
 * statIdHeader. setUp resets statIdHeader, and tests may override it before the call. Tests check
 * the returned body, the query built from SaggitariusConfig, and how statid is read from the
 * cookie.
 */
package pl.melnolia.saggitarius.parse

import android.app.Application
import com.sun.net.httpserver.HttpServer
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.melnolia.saggitarius.core.SaggitariusConfig
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaggitariusParseTest {

    companion object {
        private val requests = mutableListOf<String>()
        private var statIdHeader = ""

        // The ad client takes its server from qualano.server once, so one server serves the class. Only the ad server's path is
        // recorded: while qualano.server points here, earlier tests' background calls (their URLs read it as they go) arrive too.
        private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/ads.example/") { exchange ->
                requests += exchange.requestURI.toString()
                // Every request gets the same body, which the first two tests expect back
                // unchanged.
                val body = """{"slot":"005"}""".toByteArray()
                // Read per request, so a value a test assigns before its call is what the client
                // sees.
                exchange.responseHeaders.add("Set-Cookie", statIdHeader)
                // The length is the byte count of the body, so the client reads exactly that many
                // bytes.
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
            System.setProperty("qualano.server", "http://127.0.0.1:${address.port}")
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // stop(0) closes without waiting. Clearing the property keeps later classes from
            // sending requests to the closed port.
            server.stop(0)
            System.clearProperty("qualano.server")
        }
    }

    @Before
    fun setUp() {
        // Reading the server ensures it has been created, and qualano.server set, before any
        // request is made.
        server.address
        requests.clear()
        // The default cookie puts statid first and ends it with a semicolon.
        statIdHeader = "statid=st42;path=/"
    }

    private fun config() = SaggitariusConfig(
        123, listOf("005", "011"), "5.1", 51, true, false, null, null, mapOf("section" to "tv")
    )

    @Test
    fun `ad request goes to the ad server with the placement and the statid comes back from the response`() {
        val config = config()

        val data = SaggitariusParse.getInstance().getSaggitariusData(config, RuntimeEnvironment.getApplication())

        assertEquals("""{"slot":"005"}""", data)
        assertEquals("st42", config.statId)
        assertEquals(
            "/ads.example/mapp.js?rekid=123&appVersion=5.1&build=51&isWifi=true&responseVersion=1&advPrefix=app&section=tv&advSlots=005,011",
            requests.single()
        )
    }

    @Test
    fun `a statid after another cookie attribute is read and the ad data still comes back`() {
        statIdHeader = "path=/;statid=st42;"
        val config = config()

        val data = SaggitariusParse.getInstance().getSaggitariusData(config, RuntimeEnvironment.getApplication())

        assertEquals("""{"slot":"005"}""", data)
        assertEquals("st42", config.statId)
    }

    @Test
    fun `a statid header without the closing semicolon sets no statid`() {
        // statid is read only when a semicolon follows it, so this bare value leaves statId null.
        statIdHeader = "statid=st42"
        val config = config()

        SaggitariusParse.getInstance().getSaggitariusData(config, RuntimeEnvironment.getApplication())

        assertNull(config.statId)
    }
}
