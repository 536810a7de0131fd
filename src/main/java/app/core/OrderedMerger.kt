package app.core

import io.reactivex.Observable

/** Merges input sources; once inputSources[j] has emitted, later items from inputSources[i] with i < j are dropped. */
fun <T> mergeInOrder(vararg inputSources: Observable<T>): Observable<T> = Observable.defer {
    // Shared across one subscription's sources. It only grows when a source with a higher or
    // equal index emits, because lower ones are filtered first.
    var orderedIndex = 0
    val orderedSources = inputSources.mapIndexed { index, observable ->
        val indexForModification = index
        observable
            .filter { orderedIndex <= indexForModification }
            .doOnNext {
                orderedIndex = indexForModification
            }
    }
    // Errors are delayed so one failing source does not cut off items from the others.
    Observable.mergeDelayError(orderedSources)
}
