/*
 * Accepts one suspending handler per event class for later dispatch.
 */
package event.dispatch

import app.events.Event
import kotlin.reflect.KClass

interface EventHandlerRegistry {

    fun <E : Event> register(clazz: KClass<out E>, handler: suspend (Event) -> Unit)
}
