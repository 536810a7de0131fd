/*
 * Holds an optional read callback and an optional write callback, each receiving the touched
 * object.
 */
package snapshot.observer

class ObserverPair(
    val readObserver: ((Any) -> Unit)? = null,
    val writeObserver: ((Any) -> Unit)? = null
)
