/*
 * Adapts an Rx Subject to ItemConsumer by forwarding each item to the subject's onNext.
 */
package app.core

import io.reactivex.subjects.Subject

fun <T : Any> Subject<T>.toObserver(): ItemConsumer<T> = object : ItemConsumer<T> {
    override fun onNext(item: T) {
        this@toObserver.onNext(item)
    }
}
