/*
 * Returns an already completed Completable for any argument, so nothing waits.
 */
package pl.wp.player.ads

import io.reactivex.rxjava3.core.Completable

class NoOpAdTrigger {
    fun immediateCompletion(@Suppress("UNUSED_PARAMETER") argument: String): Completable = Completable.complete()
}
