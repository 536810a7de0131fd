/*
 * Turns authentication events into a state stream that starts at Initial, with each LoggedIn event
 * becoming a LoggedIn state for its user.
 */
package pl.wp.qualano.authentication

import io.reactivex.Observable

class AuthenticationService(authenticationEvents: Observable<AuthenticationEvent>) {

    /**
     * Upstream is subscribed on the first subscriber only, and later subscribers get the latest
     * state at once.
     */
    val state: Observable<AuthenticationState> = authenticationEvents
        .scan(AuthenticationState.Initial) { _: AuthenticationState, event: AuthenticationEvent ->
            when (event) {
                is AuthenticationEvent.LoggedIn -> AuthenticationState.LoggedIn(event.user)
            }
        }
        .distinctUntilChanged()
        .replay(1)
        .autoConnect()
}
