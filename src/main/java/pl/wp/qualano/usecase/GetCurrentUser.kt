/*
 * Reads the current user from the local repository with the user-details specification;
 * firstOrError fails with NoSuchElementException when no user is emitted.
 */
package pl.wp.qualano.usecase

import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import io.reactivex.Single

class GetCurrentUser(
    private val localUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification
) {

    fun getUser(): Single<User> = localUserRepository.first(userDetailsSpecification)
        .firstOrError()
}
