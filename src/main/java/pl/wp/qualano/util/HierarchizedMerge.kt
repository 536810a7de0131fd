package pl.wp.qualano.util

import io.reactivex.Observable

/**
 * Merges the sources into one observable. A value of a source passes only while no source
 * after it has emitted yet; once a later source has emitted, values of the earlier sources are dropped.
 */
fun <T: Any> ascendingHierarchyMerge(vararg inputSources: Observable<T>): Observable<T> {
    return Observable.defer<T> {
    //index of the source which emitted last
    var lastEmisionId = 0

    //this list stores proxies which decide if emitted value can proceed to merged result
    val hierarchizedSources = mutableListOf<Observable<T>>()

    // Later inputs rank higher, so the order of the arguments sets priority and changing it
    // changes which values win.
    inputSources.forEachIndexed { index, observable ->
        val proxy = observable
                //if this is true - the currently emitted value can proceed
                .filter { synchronized(hierarchizedSources) { lastEmisionId <= index } }
                //record that last emitted is index
                .doOnNext { synchronized(hierarchizedSources) { if (lastEmisionId < index) lastEmisionId = index } }
        // lastEmisionId is shared by every proxy of one subscription and is only read or written
        // while holding the lock on hierarchizedSources.
        hierarchizedSources.add(proxy)
    }

    //merge with delayed errors - so an error of one source does not cut off the others
    Observable.mergeDelayError(hierarchizedSources)
    }
}
