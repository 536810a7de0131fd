/*
 * Pairs items by position from two Observables or two Singles, or builds a Triple from three
 * Singles. The Observable version emits as many pairs as its shorter source has items.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.Single

fun <T1, T2> zipPairObservable(source1: Observable<T1>, source2: Observable<T2>): Observable<Pair<T1, T2>> =
    Observable.zip(source1, source2, PairCombiner())


fun <T1, T2> zipPairSingle(source1: Single<T1>, source2: Single<T2>): Single<Pair<T1, T2>> =
    Single.zip(source1, source2, PairCombiner())

fun <T1, T2, T3> zipTripleSingle(source1: Single<T1>, source2: Single<T2>, source3: Single<T3>): Single<Triple<T1, T2, T3>> =
    Single.zip(source1, source2, source3, TripleCombiner())
