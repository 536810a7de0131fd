/*
 * Implements IsDeviceRooted using only RootBeer's isRooted verdict, run within the
 * computationScheduler() context. Unlike CheckAndReportRoot, it has no config gate and no
 * exception handling.
 */
package pl.wp.qualano.usecase.root

import kotlinx.coroutines.withContext
import com.scottyab.rootbeer.RootBeer
import app.scheduler.SchedulerProvider

class RootBeerIsDeviceRooted(
    private val rootBeer: RootBeer,
    private val dispatchersProvider: SchedulerProvider,
) : IsDeviceRooted {

    override suspend operator fun invoke() = withContext(dispatchersProvider.computationScheduler()) {
        rootBeer.isRooted
    }
}
