/*
 * Wraps an OkHttp web socket in Rx: connect emits one RxWebSocket after the socket opens, pairing
 * a stream of incoming text frames with a send function. Listener callbacks turn a normal close
 * into completion and a failure into an error. The stream is replayed and reference-counted, so
 * concurrent subscribers get the same socket.
 */
package pl.wp.qualano.websocket

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * incomingText is a replaying subject, so a late subscriber still receives every message since the
 * socket opened.
 */
data class RxWebSocket(val incomingText: Observable<String>, val send: (String) -> Unit) {

    companion object {
        // All subscribers share one socket, which stays open for 5 s after the last one leaves.
        fun connect(httpClient: OkHttpClient, url: String): Observable<RxWebSocket> =
                Observable.create<RxWebSocket> { emitter ->
                    val request = Request.Builder().url(url).build()

                    httpClient.newWebSocket(request, object : WebSocketListener() {

                        // Unbounded: it keeps every text frame for the life of the socket.
                        val messages: ReplaySubject<String> = ReplaySubject.create()

                        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                            messages.onComplete()
                            emitter.onComplete()
                        }

                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                            // Replies to the peer's close with the normal closure code 1000;
                            // onClosed then completes both streams.
                            webSocket.close(1000, null)
                        }
                        // A failure errors both the outer stream and messages.
                        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                            messages.onError(t)
                            emitter.onError(t)
                        }
                        override fun onMessage(webSocket: WebSocket, text: String) = messages.onNext(text)
                        override fun onOpen(webSocket: WebSocket, response: Response) {
                            // Registered on open, so disposing the emitter afterwards closes the
                            // socket with code 1000.
                            emitter.setCancellable { webSocket.close(1000, null) }
                            // Emitted once per socket, wrapping the shared message subject and
                            // sending through this socket.
                            emitter.onNext(RxWebSocket(messages) { webSocket.send(it) })
                        }
                    })
                }
                        .replay()
                        .refCount(5000, TimeUnit.MILLISECONDS)
    }
}
