/*
 * Contract for a stream of the current user, where null means no user.
 */
package pl.wp.qualano.superapp.pilot.user

import kotlinx.coroutines.flow.Flow

interface UserSource {
    operator fun invoke(): Flow<User?>
}
