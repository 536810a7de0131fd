/*
 * Relays key events to listeners for single keys and records which key codes are being listened
 * to. Events passed to emitEvent reach every active listen flow whose code matches. isPressed
 * reports whether some listener for that code is active, not whether the key is held down.
 */
package pl.wp.qualano.util.keys

import android.view.KeyEvent
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class KeyEventsManager: KeyEventSource {

    // key codes that currently have an active listener
    private val pressedKeys = mutableSetOf<Int>()
    /**
     * With no replay and no buffer, emit suspends until subscribers take the event, and an event
     * emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<KeyEvent>()

    override fun listen(keyCode: Int): Flow<Unit> = callbackFlow {
        pressedKeys.add(keyCode)

        launch {
            events
                .filter { it.keyCode == keyCode }
                .collect { send(Unit) }
        }

        // The set holds each code once, so when any one listener on a code closes, the code is
        // removed for all of them.
        awaitClose { pressedKeys.remove(keyCode) }
    }

    suspend fun emitEvent(event: KeyEvent) = events.emit(event)

    fun isPressed(event: KeyEvent) = pressedKeys.contains(event.keyCode)
}
