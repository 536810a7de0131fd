/*
 * Completes once the ad position reaches a given percentage of the ad duration, judged on the
 * latest pair from the two streams.
 */
package pl.wp.player.ads

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

internal class PercentWatched(
    private val adPosition: Observable<Long>,
    private val duration: Observable<Long>
) {

    /**
     * Pairs with a negative position or a non-positive duration are skipped. Otherwise the
     * position is taken as a rounded share of the duration, e.g. 4500 of 10000 gives 45, which
     * meets an argument of "45". A non-numeric argument raises an error that is swallowed into
     * never completing.
     */
    fun watch(argument: String): Completable = Observables.combineLatest(adPosition, duration)
        .observeOn(Schedulers.io())
        .filter { it.first >= 0 && it.second > 0 }
        .map { ((it.first * 100f) / it.second).roundToInt() }
        .filter { it >= argument.toInt() }
        .onErrorResumeNext(Observable.never())
        .take(1)
        .ignoreElements()

}
