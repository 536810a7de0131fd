package pl.wp.player.ads

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The "click" option of an ad extension: completes once the ad has been clicked as many times as
 * the option says.
 */
internal class ClickCondition(private val adClicks: Observable<Unit>) {

    fun watch(argument: String): Completable =
        argument.toLongOrNull()?.let { adClicks.take(it).ignoreElements() } ?: Completable.never()
}
