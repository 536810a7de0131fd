package app.streamtoken

import java.util.concurrent.TimeUnit
import xk.a_2
import xk.e_2
import xk.o_2

class HeartbeatScheduler(private val sendHeartbeat: SendHeartbeat) {

    /**
     * First tick fires immediately; a new tick cancels a heartbeat still in flight.
     */
    fun startHeartbeat(url: String, intervalInSeconds: Int): a_2 =
        o_2.interval(0, intervalInSeconds.toLong(), TimeUnit.SECONDS)
            .observeOn(ll.a_2.c())
            .switchMapCompletable { sendHeartbeatFor(url, it) }

    private fun sendHeartbeatFor(url: String, tick: Long): e_2 {
        return sendHeartbeat(url)
    }
}
