package app.auth

import app.model.User

/**
 * The events that change who is signed in.
 */
sealed class AppEvent : app.events2.AppEvent {

    data class LoggedIn(val user: User) : AppEvent()

    object LoggedOut : AppEvent()
}
