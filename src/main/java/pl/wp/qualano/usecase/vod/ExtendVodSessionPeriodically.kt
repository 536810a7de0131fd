/*
 * Extends a VOD session by sending an empty PUT to the config's extend URL immediately and then
 * every extendIntervalSeconds. The stream runs until it is disposed. IOExceptions get up to two
 * retries after five-second timers.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import session.VodSessionConfig
import utils.SendEmptyPutRequest
import utils.recoverWithRetry

class ExtendVodSessionPeriodically(private val sendEmptyPutRequest: SendEmptyPutRequest) {

    operator fun invoke(config: VodSessionConfig): Completable {
        return Observable
            .interval(0, config.extendIntervalSeconds, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .switchMapCompletable { sendEmptyPutRequest.execute(config.videoSessionExtendUrl) }
            .recoverWithRetry(
                maxRetries = 2,
                maxRetriesPredicate = { error -> error is IOException },
                retryAction = { _ -> Completable.timer(5, TimeUnit.SECONDS) }
            )
    }

}
