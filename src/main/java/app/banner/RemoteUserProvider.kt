/*
 * Supplies the user from the local repository, using the first result that matches the
 * user-details specification, and exposes it as a Single.
 */
package app.banner

import app.core.RemoteConfigSource
import app.model.User
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class RemoteUserProvider(private val remoteConfigProvider: RemoteConfigSource,
                         private val localUserRepository: Repository<User>,
                         private val userDetailsSpecification: UserDetailsSpecification): BaseInteractor(),
        UserDetailsSource {

    /**
     * singleOrError turns the repository stream into a Single that fails unless exactly one user
     * is emitted, for example when no user is stored.
     */
    override fun getUser(): Single<User> = localUserRepository.first(userDetailsSpecification).singleOrError()
}
