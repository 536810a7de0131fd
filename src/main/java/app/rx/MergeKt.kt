/*
 * Interleaves two or three streams of one type into a single stream, in arrival order.
 */
package app.rx

import io.reactivex.Observable

fun <T> mergePair(source1: Observable<T>, source2: Observable<T>): Observable<T> =
    Observable.merge(source1, source2)

fun <T> mergeTriple(source1: Observable<T>, source2: Observable<T>, source3: Observable<T>): Observable<T> =
    Observable.merge(source1, source2, source3)
