package pl.wp.qualano.viper.multiroom

import java.util.concurrent.TimeUnit
import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.usecase.GetActiveStreams
import io.reactivex.Observable

// Fetches the active streams again on every tick of a fixed interval.
class ActiveStreamsPoller(
    val getActiveStreams: GetActiveStreams,
) {

    /**
     * The initial delay equals the period, so the first fetch happens after 3 seconds, not
     * immediately. After that, each tick triggers a new getActiveStreams call.
     */
    fun pollActiveStreams(): Observable<List<ActiveStream>> = Observable.interval(POLLING_RATE, POLLING_RATE, TimeUnit.SECONDS)
        .flatMapSingle { getActiveStreams() }

    companion object {

        /**
         * The polling period, measured in seconds.
         */
        private const val POLLING_RATE = 3L
    }
}
