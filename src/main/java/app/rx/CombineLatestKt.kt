/*
 * Combines the latest values of two or three streams into a Pair or Triple, emitting once every
 * source has emitted and again on each later emission.
 */
package app.rx

import io.reactivex.Observable

fun <T1, T2> combineLatestPair(source1: Observable<T1>, source2: Observable<T2>) : Observable<Pair<T1, T2>> =
    Observable.combineLatest(source1, source2, PairCombiner())

fun <T1, T2, T3> combineLatestTriple(source1: Observable<T1>, source2: Observable<T2>, source3: Observable<T3>) : Observable<Triple<T1, T2, T3>> =
    Observable.combineLatest(source1, source2, source3, TripleCombiner())
