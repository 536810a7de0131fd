package pl.wp.qualano.logger.dotgif

import android.util.Log
import app.core.reportError
import logger.event.BaseStatistic
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.rx2.rxSingle
import app.logging3.DelegatingController
import app.logging3.StatisticLogger
import pl.wp.qualano.superapp.pilot.user.UserSource
import usecase.AdvertisingId

/**
 * Sends each statistic as a dot.gif request. Requests are tracked in disposables so they can be
 * disposed together.
 */
class DotGifLogger : StatisticLogger, DelegatingController {

    lateinit var endpoint: DotGifEndpoint
    lateinit var userSource: UserSource
    lateinit var getAdvertisingId: AdvertisingId
    lateinit var dotGifConstants: DotGifConstants
    override lateinit var disposables: CompositeDisposable

    override fun logStatistic(statistic: BaseStatistic) {
        // The user and the advertising id are read inside rxSingle, so these suspend calls run
        // only on subscription.
        val dotGifRequest = rxSingle {
            // Only the first emitted user is taken; a null user yields a null email.
            val user = userSource().first()
            val advertisingId = getAdvertisingId()
            // Builds the bundle together with its endpoint query parameters
            dotGifConstants.createRequest(
                screenName = "a_a_${statistic.title}",
                email = user?.email,
                advertisingId = advertisingId
            )
        }
            .flatMapCompletable { (dotGifBundle, endpointParams) ->
                endpoint.send(
                    randomNumber = dotGifBundle.randomInt,
                    params = endpointParams
                )
                    .doOnSubscribe { Log.d("DotGifLogger", "Request: dotGifBundle=$dotGifBundle, params=$endpointParams") }
                    .doOnComplete { Log.d("DotGifLogger", "Result: Success") }
                    .doOnError { Log.d("DotGifLogger", "DotGifLogger Result: $it") }
            }
            .subscribeOn(Schedulers.io())

        // Failures go to reportError instead of reaching the caller. The disposable is kept so the
        // request can be cancelled.
        addDisposable(dotGifRequest.subscribeBy(onError = { it.reportError() }))
    }

    /**
     * Nothing to subscribe on start: each request is subscribed when its statistic is logged.
     */
    override fun start() {}
}
