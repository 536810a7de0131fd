/*
 * Hooks a snapshot observer implements: createObservers supplies read/write callbacks for a
 * snapshot made from parent, attachObservers then receives the finished snapshot, and onChanged
 * and onDisposed report later events.
 */
package snapshot.observer

import androidx.compose.runtime.snapshots.l_2

interface SnapshotObserver {
    fun attachObservers(
        snapshot: l_2,
        parent: l_2,
        observers: ObserverPair?
    )

    fun createObservers(
        parent: l_2,
        readonly: Boolean
    ): ObserverPair?

    fun onChanged(snapshot: l_2, changed: Set<Any?>)

    fun onDisposed(snapshot: l_2)
}
