package pl.wp.player.impl

import bl.Disposable
import bl.a_2
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventListener
import xk.o_2

internal open class PlayerEventsDispatcherImpl(
    playerEvents: o_2<PlayerEvent>,
    private val subscriptions: a_2,
) {
    /**
     * A concurrent set, so listeners can change while an event is being delivered.
     */
    private val listeners = Collections.newSetFromMap(ConcurrentHashMap<PlayerEventListener, Boolean>())

    init {
        playerEvents
            .subscribe { event ->
                listeners.forEach {
                    // Listeners receive each event in no fixed order.
                    it.onPlayerEvent(event)
                }
            }
            .track()
    }

    private fun Disposable.track() = subscriptions.b(this)
}
