/*
 * Builds a Pair from two values for the combineLatest and zip helpers.
 */
package app.rx

import io.reactivex.functions.BiFunction

internal class PairCombiner<T1, T2> : BiFunction<T1, T2, Pair<T1, T2>> {
    override fun apply(t1: T1 & Any, t2: T2 & Any): Pair<T1, T2> = Pair(t1, t2)
}
