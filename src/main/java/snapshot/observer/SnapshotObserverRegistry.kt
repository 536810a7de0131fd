/*
 * Fans snapshot events out to the process-wide globalObservers list. createMergedObservers asks
 * each observer for callbacks and chains them into one pair, plus a map of which observer gave
 * which pair. After the snapshot exists, notifyObservers hands each observer its own pair from
 * that map. Change and disposal events are relayed the same way.
 */
package snapshot.observer

import androidx.collection.ScatterSet
import androidx.compose.runtime.collection.e_2
import androidx.compose.runtime.snapshots.l0_2
import androidx.compose.runtime.snapshots.l_2
import lists.ObserverList

/**
 * Shared mutable list; each function reads it once into a local, so one notification pass uses one
 * list even if the variable is reassigned meanwhile.
 */
var globalObservers: ObserverList<out SnapshotObserver>? = null

/**
 * Observers that supplied no pair, or a null map, get null as their observers argument.
 */
fun ObserverList<out SnapshotObserver>.notifyObservers(
    parent: l_2,
    result: l_2,
    observerMap: Map<SnapshotObserver, ObserverPair>?
) {
    for (i in 0 until size) {
        val observer = get(i)
        observer.attachObservers(
            result,
            parent,
            observerMap?.get(observer)
        )
    }
}

/**
 * Nothing is delivered when the list is null or empty; a null changes set reaches observers as an
 * empty set.
 */
fun notifyChanged(snapshot: l_2, changes: ScatterSet<l0_2>?) {
    val observers = globalObservers
    if (observers != null && !observers.isEmpty()) {
        val changed = changes?.let { e_2.a(it) } ?: emptySet()
        for (i in 0 until observers.size) {
            observers.get(i).onChanged(snapshot, changed)
        }
    }
}

/**
 * A null list is skipped; an empty one simply loops zero times.
 */
fun notifyDisposed(snapshot: l_2) {
    val observers = globalObservers
    if (observers != null) {
        for (i in 0 until observers.size) {
            observers.get(i).onDisposed(snapshot)
        }
    }
}

// Combines two observers so that both are called; either one may be null.
fun mergeReadObservers(
    old: ((Any) -> Unit)?,
    new: ((Any) -> Unit)?
) =
    if (old != null && new != null) {
        { value: Any ->
            old(value)
            new(value)
        }
    } else {
        old ?: new
    }

/**
 * Returns the chained pair and a map that stays null when no observer returned a pair.
 */
fun ObserverList<out SnapshotObserver>.createMergedObservers(
    parent: l_2,
    readonly: Boolean,
    readObserver: ((Any) -> Unit)?,
    writeObserver: ((Any) -> Unit)?
): Pair<ObserverPair, Map<SnapshotObserver, ObserverPair>?> {
    var mergedReadObserver: ((Any) -> Unit)? = readObserver
    var mergedWriteObserver: ((Any) -> Unit)? = writeObserver
    var modifiedMap: MutableMap<SnapshotObserver, ObserverPair>? = null
    for (i in 0 until size) {
        val observer = get(i)
        val newPair = observer.createObservers(parent, readonly)
        if (newPair != null) {
            // The observer's callback is placed first, so later observers run earlier: with list
            // [A, B] and caller callback R, a read runs B, then A, then R.
            mergedReadObserver = mergeReadObservers(newPair.readObserver, mergedReadObserver)
            // Write callbacks are chained with the same helper and in the same order as reads.
            mergedWriteObserver = mergeReadObservers(newPair.writeObserver, mergedWriteObserver)
            // The map is created only on the first non-null pair.
            modifiedMap = (modifiedMap ?: mutableMapOf()).also {
                it[observer] = newPair
            }
        }
    }
    return (
        ObserverPair(
            mergedReadObserver,
            mergedWriteObserver
        ) to modifiedMap
    )
}
