/*
 * Repeats SendHeartbeat for one URL, first immediately and then every interval seconds, on the IO
 * scheduler.
 */
package app.streamtoken

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HeartbeatScheduler(private val sendHeartbeat: SendHeartbeat) {

    /**
     * The switch mapping cancels an unfinished heartbeat at the next tick, and any error ends the
     * stream.
     */
    fun startHeartbeat(url: String, intervalInSeconds: Int): Completable =
        Observable.interval(0, intervalInSeconds.toLong(), TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .switchMapCompletable { sendHeartbeatFor(url, it) }

    private fun sendHeartbeatFor(url: String, tick: Long): CompletableSource {
        return sendHeartbeat(url)
    }
}
