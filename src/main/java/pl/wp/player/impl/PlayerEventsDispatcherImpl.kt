/*
 * Fans every player event out to all registered listeners. The single subscription is made at
 * construction and added to the given CompositeDisposable, so disposing that container stops all
 * dispatch. Listeners can be added or removed at any time.
 */
package pl.wp.player.impl

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventListener

internal open class PlayerEventsDispatcherImpl(
    playerEvents: Observable<PlayerEvent>,
    private val subscriptions: CompositeDisposable,
) {
    /**
     * The set is backed by a ConcurrentHashMap, so adding or removing a listener while an event is
     * being dispatched does not throw. Adding the same listener twice keeps one entry.
     */
    private val listeners = Collections.newSetFromMap(ConcurrentHashMap<PlayerEventListener, Boolean>())

    init {
        playerEvents
            .subscribe { event ->
                listeners.forEach {
                    it.onPlayerEvent(event)
                }
            }
            .track()
    }

    fun addPlayerEventListener(listener: PlayerEventListener) {
        listeners.add(listener)
    }

    fun removePlayerEventListener(listener: PlayerEventListener) {
        listeners.remove(listener)
    }

    /**
     * Ties the subscription's lifetime to the owner of the subscriptions container.
     */
    private fun Disposable.track() = subscriptions.add(this)
}
