package app.auth

import io.reactivex.Observable

class AuthStateStore(authenticationEvents: Observable<AppEvent>) {

    private val initialState: AuthState = AuthState.LoggedOut

    /**
     * The when covers only LoggedIn, so every event moves the state to LoggedIn.
     */
    private val reducer: (AuthState, AppEvent) -> AuthState =
        reduce@{ state, event ->
            return@reduce when (event) {
                is AppEvent.LoggedIn -> AuthState.LoggedIn(user = event.user)
            }
        }

    /**
     * scan emits LoggedOut first, repeated states are dropped, and replay(1) gives late
     * subscribers the latest state from one shared upstream.
     */
    val state: Observable<AuthState> = authenticationEvents
        .scan(initialState, reducer)
        .distinctUntilChanged()
        .replay(1)
        .autoConnect()
}
