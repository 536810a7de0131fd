/*
 * Tests the http4k handler from OkHttpHandlerFactory against a raw loopback socket. In one test, a
 * thread writes a fixed HTTP reply, and the test checks that the status, both Set-Cookie values
 * and the body arrive. In the other, the handler targets a port nobody listens on, and the failure
 * must come back as a status instead of a thrown exception.
 */
package app.http

import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import org.http4k.core.Method
import org.http4k.core.Request
import org.http4k.core.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OkHttpHandlerFactoryTest {

    @Test
    fun `response status, repeated headers and body reach the http4k response`() {
        // Port 0 lets the system choose a free port, and a backlog of 1 is enough for the single
        // connection.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread {
                server.accept().use { socket ->
                    val input = socket.getInputStream().bufferedReader()
                    // Reads lines up to the blank line that ends the request head, so the reply is
                    // written only after the whole request has arrived.
                    while (input.readLine().isNotEmpty()) Unit
                    // Content-Length 2 matches the two-byte body "ok", and Connection: close ends
                    // the exchange after it.
                    socket.getOutputStream().write(
                        "HTTP/1.1 201 Created\r\nSet-Cookie: a=1\r\nSet-Cookie: b=2\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".toByteArray()
                    )
                }
            }
            val response = OkHttpHandlerFactory.create()(Request(Method.GET, "http://127.0.0.1:${server.localPort}/config"))

            assertEquals(201, response.status.code)
            assertEquals(listOf("a=1", "b=2"), response.headerValues("Set-Cookie"))
            assertEquals("ok", response.bodyString())
        }
    }

    @Test
    fun `refused connection becomes a client error status`() {
        // use closes the socket on return, so the port is free but unbound, and a connection to it
        // is refused.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }

        val response = OkHttpHandlerFactory.create()(Request(Method.GET, "http://127.0.0.1:$port/"))

        assertEquals(Status.CONNECTION_REFUSED.code, response.status.code)
        // Only the prefix is compared, because the text after "caused by " depends on the
        // underlying exception.
        assertTrue(response.status.description.startsWith("Client Error: Connection Refused caused by "))
    }
}
