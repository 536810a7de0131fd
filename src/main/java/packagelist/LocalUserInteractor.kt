/*
 * Provides the user for the package list by querying the local repository with the user-details
 * specification. singleOrError makes the Single fail when no user, or more than one, is emitted.
 */
package packagelist

import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.model.User2

class LocalUserInteractor(
    private val localUserRepository: Repository<User2>,
    private val userDetailsSpecification: UserDetailsSpecification
) : BaseInteractor(),
    PackageUserProvider {
    override fun getUserSingle(): Single<User2> {
        return localUserRepository.first(userDetailsSpecification).singleOrError()
    }
}
