/*
 * Single-method interface for pushing items of type T to a receiver.
 */
package app.core

interface ItemConsumer<T> {
    fun onNext(item: T)
}
