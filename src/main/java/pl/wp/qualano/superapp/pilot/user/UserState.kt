/*
 * Login state: either a logged-in user or the single logged-out object.
 */
package pl.wp.qualano.superapp.pilot.user

sealed class UserState {
    data class LoggedIn(val user: User) : UserState()
    object LoggedOut : UserState()
}
