/*
 * Supplies the locally stored user as a one-shot result through the BuyPackageInteractor contract.
 */
package app.buypremium

import app.base.BaseInteractor
import app.model.User2
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

/**
 * Provides the locally stored user details.
 */
internal class LocalUserDetailsSource(
        private val localUserRepository: Repository<User2>,
        private val userDetailsSpecification: UserDetailsSpecification
) : BuyPackageInteractor, BaseInteractor() {
    /**
     * Queries the local repository with the injected specification; the Single fails if the query
     * yields no value.
     */
    override fun buyPackage(): Single<User2> = localUserRepository.first(userDetailsSpecification).singleOrError()
}
