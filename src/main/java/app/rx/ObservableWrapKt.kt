/*
 * Wraps a value as an Observable that emits it only to its first subscriber.
 */
package app.rx

import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins

fun <T> T.toObservable(): Observable<T> = RxJavaPlugins.onAssembly(JustValueObservable(this))
