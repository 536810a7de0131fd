package pl.wp.qualano.usecase.root

import kotlinx.coroutines.withContext
import qg.b_2
import app.scheduler.SchedulerProvider

class RootBeerIsDeviceRooted(
    private val rootBeer: b_2,
    private val dispatchersProvider: SchedulerProvider,
) : IsDeviceRooted {

    /**
     * Moves the synchronous check onto the computation scheduler, away from the caller's
     * dispatcher.
     */
    override suspend operator fun invoke() = withContext(dispatchersProvider.computationScheduler) {
        rootBeer.n()
    }
}
