/*
 * Exposes the event bus's stream and the auth store's state stream as plain Observables.
 */
package app.streams

import app.auth.AppEvent
import app.auth.AuthState
import app.auth.AuthStateStore
import app.events2.EventBus
import io.reactivex.Observable

/**
 * The abstract class is never instantiated; only its companion functions are used.
 */
abstract class EventObservables {
    companion object {

        fun eventObservable(eventBus: EventBus<AppEvent>): Observable<AppEvent> = eventBus.events

        fun authenticationObservable(authenticationService: AuthStateStore): Observable<AuthState> {
            return authenticationService.state
        }
    }
}
