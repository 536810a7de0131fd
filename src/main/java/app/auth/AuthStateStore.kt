/*
 * Turns sign-in and sign-out events into the current authentication state and shares it as one
 * observable that starts from LoggedOut.
 */
package app.auth

import io.reactivex.Observable

class AuthStateStore(authenticationEvents: Observable<AppEvent>) {

    private val initialState: AuthState = AuthState.LoggedOut

    /**
     * A sign-in moves the state to LoggedIn, a sign-out back to LoggedOut.
     */
    private val reducer: (AuthState, AppEvent) -> AuthState =
        reduce@{ state, event ->
            return@reduce when (event) {
                is AppEvent.LoggedIn -> AuthState.LoggedIn(user = event.user)
                is AppEvent.LoggedOut -> AuthState.LoggedOut
            }
        }

    /**
     * scan emits LoggedOut before any event arrives, distinctUntilChanged drops repeated states,
     * and replay(1).autoConnect subscribes upstream on the first subscriber and gives each later
     * subscriber the latest state.
     */
    val state: Observable<AuthState> = authenticationEvents
        .scan(initialState, reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect()
}
