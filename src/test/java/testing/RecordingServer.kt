package testing

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A loopback HTTP server for the SDK tests: answers GETs with the given body, records each POST's
 * path and body, and is set as the qualano.server base while it runs.
 */
class RecordingServer(private val getBody: String = "") {

    private val posts = LinkedBlockingQueue<Pair<String, String>>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            val body = if (exchange.requestMethod == "GET") getBody.toByteArray() else {
                posts.add(exchange.requestURI.path to exchange.requestBody.readBytes().decodeToString())
                ByteArray(0)
            }
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    fun start() {
        http.start()
        System.setProperty("qualano.server", "http://localhost:${http.address.port}")
    }

    fun stop() {
        http.stop(0)
        System.clearProperty("qualano.server")
    }

    /**
     * The next POST as (path, body), waiting up to ten seconds.
     */
    fun nextPost(): Pair<String, String> = posts.poll(10, TimeUnit.SECONDS)!!
}
