/*
 * Queues events from any caller and hands each one to every registered handler on the IO
 * scheduler. onEvent only enqueues into a bounded channel. A loop launched at construction drains
 * the channel and runs all handlers for each event concurrently. Handler failures are wrapped and
 * reported, so the loop keeps going.
 */
package pl.wp.qualano.analytics.engine

import event.dispatch.EventHandler
import app.events.Event
import app.events.EventListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import pl.wp.qualano.analytics.api.AnalyticsException
import pl.wp.qualano.coroutines.util.ErrorHandler
import app.scheduler.SchedulerProvider

/**
 * Implementation of analytics offering a simple "Fire-And-Forget" interface.
 * Events are buffered in a channel and each one is dispatched to every registry concurrently.
 */
class AnalyticsImpl(
    private val registries: Set<@JvmSuppressWildcards EventHandler>,
    private val exceptionHandler: ErrorHandler,
    applicationScope: CoroutineScope,
    dispatchersProvider: SchedulerProvider
) : EventListener {

    /**
     * Holds 128 events; when it is full the oldest is discarded, so sending never suspends.
     */
    private val eventChannel = Channel<Event>(CHANNEL_SIZE, BufferOverflow.DROP_OLDEST)

    init {
        applicationScope.launch(dispatchersProvider.ioScheduler() + exceptionHandler) {
            for (event in eventChannel) {
                // Waits for all handlers of one event before reading the next, so events are
                // processed in order.
                coroutineScope {
                    registries.forEach { eventHandler ->
                        launch {
                            try {
                                eventHandler.handle(event)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                exceptionHandler.handleException(AnalyticsException(event, e))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onEvent(event: Event) {
        eventChannel.trySend(event)
    }

    companion object {
        private const val CHANNEL_SIZE = 128
    }
}
