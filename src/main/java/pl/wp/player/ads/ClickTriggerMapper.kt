/*
 * Maps a string argument to a Completable: "true" waits for the next click, "false" completes at
 * once, and anything else never completes.
 */
package pl.wp.player.ads

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class ClickTriggerMapper(
    private val clickEvents: Observable<Unit>,
) {
    fun awaitClickForArgument(argument: String): Completable = when (argument) {
        "true" -> clickEvents.take(1).ignoreElements()
        "false" -> Completable.complete()
        else -> Completable.never()
    }
}
