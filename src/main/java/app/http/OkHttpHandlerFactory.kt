/*
 * Adapts an OkHttpClient into an HttpRequestHandler. Each call converts the http4k request, runs
 * it synchronously and maps the reply back. Connection, host and timeout failures become http4k
 * responses with client-error statuses, while other exceptions propagate.
 */
package app.http

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.OkHttpClient

import org.http4k.core.BodyMode
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status

object OkHttpHandlerFactory {
    /**
     * With the defaults, the handler uses a new non-redirecting client and buffers bodies in
     * memory; close is the inherited no-op.
     */
    @JvmStatic
    fun create(
        client: OkHttpClient = OkHttpClientFactory.createClient(),
        bodyMode: BodyMode = BodyMode.Memory
    ): HttpRequestHandler = object : HttpRequestHandler {
        override fun invoke(request: Request): Response {
            return try {
                mapResponse(
                    response = client.newCall(request.toOkHttpRequest()).execute(),
                    bodyMode = bodyMode
                )
            }
            catch (cause: ConnectException) {
                Response(
                    Status.CONNECTION_REFUSED.withClientError(e = cause)
                )
            }
            catch (cause: UnknownHostException) {
                Response(
                    Status.UNKNOWN_HOST.withClientError(e = cause)
                )
            }
            catch (cause: NoRouteToHostException) {
                Response(
                    Status.UNKNOWN_HOST.withClientError(e = cause)
                )
            }
            catch (cause: InterruptedIOException) {
                // SocketTimeoutException counts as a timeout. Any other InterruptedIOException
                // counts as one only if its message is exactly "timeout"; otherwise it is
                // rethrown.
                when (cause) {
                    is SocketTimeoutException -> Response(
                        Status.CLIENT_TIMEOUT.withClientError(e = cause)
                    )

                    else -> when (cause.message) {
                        "timeout" -> Response(
                            Status.CLIENT_TIMEOUT.withClientError(e = cause)
                        )

                        else -> throw cause
                    }
                }
            }
        }
    }
}
