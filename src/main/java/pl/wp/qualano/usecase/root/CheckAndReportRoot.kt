/*
 * Runs a root check only when the awaited RootBeerConfig enables it, combining the RootBeer
 * verdict with an injected second check. When either check says the device is rooted, it gathers
 * each individual RootBeer probe into a DeviceRootedException and passes that to reportException.
 * An Exception raised during the checks is wrapped in RootCheckException and reported instead of
 * propagating.
 */
package pl.wp.qualano.usecase.root

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import com.scottyab.rootbeer.RootBeer
import app.scheduler.SchedulerProvider

class CheckAndReportRoot(
    private val rootBeer: RootBeer,
    private val dispatchersProvider: SchedulerProvider,
    private val rootBeerConfig: Deferred<RootBeerConfig>,
    private val commonUtilsCheckIsRooted: () -> Boolean,
    private val reportException: (Throwable) -> Unit,
) {
    suspend operator fun invoke() =
        withContext(dispatchersProvider.computationScheduler()) {
            val config = rootBeerConfig.await()
            // A disabled config ends the call with no check and no report.
            if (!config.isRootBeerEnabled) {
                return@withContext
            }
            try {
                // Both verdicts are computed before the OR, so the report records each one even
                // when the first is already true.
                val isRootedRootBeer = rootBeer.isRooted()
                val isRootedCommonUtils = commonUtilsCheckIsRooted()
                if (isRootedRootBeer || isRootedCommonUtils) {
                    reportException(
                        DeviceRootedException(
                            isRootedRootBeer = isRootedRootBeer,
                            hasRootManagementApps = rootBeer.detectRootManagementApps(),
                            hasDangerousApps = rootBeer.detectPotentiallyDangerousApps(),
                            hasSuBinary = rootBeer.checkForBinary("su") || rootBeer.checkSuExists(),
                            hasDangerousProps = rootBeer.checkForDangerousProps(),
                            hasRWPaths = rootBeer.checkForRWPaths(),
                            hasTestKeys = rootBeer.detectTestKeys(),
                            hasRootNative = rootBeer.checkForRootNative(),
                            hasMagiskBinary = rootBeer.checkForMagiskBinary(),
                            isRootedCommonUtils = isRootedCommonUtils,
                        ),
                    )
                }
            } catch (e: Exception) {
                reportException(RootCheckException(e))
            }
        }
}
