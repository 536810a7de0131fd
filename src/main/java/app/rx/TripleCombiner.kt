/*
 * Builds a Triple from three values for the three-source combineLatest and zip helpers.
 */
package app.rx

import io.reactivex.functions.Function3

internal class TripleCombiner<T1, T2, T3> : Function3<T1, T2, T3, Triple<T1, T2, T3>> {
    override fun apply(t1: T1 & Any, t2: T2 & Any, t3: T3 & Any): Triple<T1, T2, T3> = Triple(t1, t2, t3)
}
