/*
 * Authentication status: logged out, or logged in with a user.
 */
package app.auth

import app.model.User

sealed interface AuthState {

    object LoggedOut : AuthState

    data class LoggedIn(val user: User) : AuthState
}
