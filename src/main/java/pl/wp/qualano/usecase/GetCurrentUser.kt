package pl.wp.qualano.usecase

import app.model.User2
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.items.Single

class GetCurrentUser(
    private val localUserRepository: Repository<User2>,
    private val userDetailsSpecification: UserDetailsSpecification
) {

    /**
     * Reads the locally stored user; fails when the repository emits nothing.
     */
    fun getUser(): Single<User2> = localUserRepository.first(userDetailsSpecification)
        .firstOrError()
}
