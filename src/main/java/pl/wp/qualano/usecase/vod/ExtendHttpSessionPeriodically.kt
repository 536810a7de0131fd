/*
 * Keeps an HTTP session alive by sending an update through the repository at once and then every
 * periodMillis, with the work moved onto the io scheduler. If an update is still running when the
 * next tick fires, switchMapCompletable cancels it and starts a new one.
 */
package pl.wp.qualano.usecase.vod

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.model.ExtendHttpSession
import pl.wp.qualano.data.rdp.specification.base.galverex_httpsession.GalverexExtendHttpSessionSpecification
import utils.recoverWithRetry

class ExtendHttpSessionPeriodically(
    private val extendHttpSessionSpecification: GalverexExtendHttpSessionSpecification,
    private val extendHttpSessionRepository: Repository<ExtendHttpSession>
) {

    /**
     * The interval never ends, so the returned Completable never completes on its own. It stops
     * only when disposed or when an error outlasts recoverWithRetry.
     */
    operator fun invoke(periodMillis: Long): Completable {
        return Observable
            .interval(0, periodMillis, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .switchMapCompletable {
                extendHttpSessionRepository.update(extendHttpSessionSpecification)
            }
            .recoverWithRetry(
                maxRetries = 2,
                maxRetriesPredicate = { error -> error is IOException },
                retryAction = { _ -> Completable.timer(5, TimeUnit.SECONDS) }
            )
    }

}
