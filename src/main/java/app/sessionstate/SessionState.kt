/*
 * Closed set of session states: ongoing at a time, finished or idle; the latter two have no data
 * and compare by identity.
 */
package app.sessionstate

import org.joda.time.DateTime

sealed class SessionState {
    data class OngoingIn(val time: DateTime) : SessionState()
    class FinishedState : SessionState()
    class IdleState : SessionState()
}
