/*
 * Mirrors the user stream into Orbit state, mapping each null emission to LoggedOut and any user
 * to LoggedIn.
 */
package pl.wp.qualano.superapp.pilot.user

import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container

class UserViewModel(
    getCurrentUser: UserSource
) : ViewModel(), ContainerHost<UserState, Nothing> {
    /**
     * The state stays LoggedOut until the source's first emission arrives.
     */
    override val container = container<UserState, Nothing>(UserState.LoggedOut) {
        getCurrentUser().collect { user ->
            reduce { user.reduceUser() }
        }
    }

    private fun User?.reduceUser(): UserState =
        if (this != null) UserState.LoggedIn(this)
        else UserState.LoggedOut
}
