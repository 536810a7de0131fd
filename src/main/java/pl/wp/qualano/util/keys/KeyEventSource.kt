/*
 * Lets callers subscribe to one key code and get a Unit signal each time it fires.
 */
package pl.wp.qualano.util.keys

import kotlinx.coroutines.flow.Flow

interface KeyEventSource {
    fun listen(keyCode: Int): Flow<Unit>
}
