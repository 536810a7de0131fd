/*
 * Implements BuyPackageInteractor by delegation: the local user comes from a repository queried
 * with the user-details specification, and the cheapest package comes from
 * CheapestChannelPackageUseCase.
 */
package app.buypackage3

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase
import app.model.User
import xk.Single
import app.ui2.BaseInteractor

class CheapestPackageInteractor(
    private val getCheapestPackageMayBeBoughtUsecase: CheapestChannelPackageUseCase,
    private val localUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification
) : BaseInteractor(), BuyPackageInteractor {


    override fun fetchLocalUser(): Single<User> {
        // Takes the first user the repository yields for the specification, and singleOrError
        // makes the Single fail when none is emitted.
        return localUserRepository.first(userDetailsSpecification).singleOrError()
    }

    override fun fetchCheapestPackage(): Single<ChannelPackage> {
        return getCheapestPackageMayBeBoughtUsecase.loadCheapestPackage()
    }
}
