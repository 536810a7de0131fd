package pl.wp.qualano.superapp.pilot.user

import app.auth.AuthState
import app.auth.AuthStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * The signed-in user as the app's auth state tells it, signed out as null.
 */
class AuthStateUserSource(private val authStateStore: AuthStateStore) : UserSource {

    override fun invoke(): Flow<User?> = authStateStore.state.asFlow().map { state ->
        (state as? AuthState.LoggedIn)?.user?.let { User(it.isPremium, it.login.orEmpty(), it.emailHash) }
    }
}
