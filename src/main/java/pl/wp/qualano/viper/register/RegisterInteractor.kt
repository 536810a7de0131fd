/*
 * Registers a user remotely and then stores that user locally. The remote repository returns the
 * user for a specification built from the registration bundle. The mixed repository is cleared,
 * then the user is added to it together with the details specification. Each user-properties
 * provider is then told of the new user and the current device type. The steps run in that order,
 * and callers get only completion or an error.
 */
package pl.wp.qualano.viper.register

import common.DeviceTypeChecker
import common.RepositoryResolver
import common.UserPropertiesProvider
import contract.RegisterContract
import app.ui2.BaseInteractor
import io.reactivex.Observable
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.register.RegisterSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import registration.RegisterBundle

class RegisterInteractor(
    private val remoteUserRepository: Repository<User>,
    private val mixedUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val registerSpecificationFactory: RegisterSpecification.Factory,
    private val userPropertiesProviders: Set<UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker,
) : BaseInteractor(), RegisterContract {

    /**
     * Starting from just(Unit) means the remote call happens only when the result is subscribed.
     */
    override fun performRegister(registerBundle: RegisterBundle) =
        Observable.just(Unit)
            .flatMap { remoteUserRepository.first(registerSpecificationFactory.create(registerBundle)) }
            .flatMapCompletableToItem { mixedUserRepository.clear() }
            .flatMapCompletableToItem {
                // Shadows the field with the resolved MixedUserRepository type so addWithCache can
                // be called.
                val mixedUserRepository =
                    RepositoryResolver.resolve(this.mixedUserRepository, MixedUserRepository::class)
                mixedUserRepository.addWithCache(userDetailsSpecification, it)
            }
            .doOnNext { user ->
                userPropertiesProviders.forEach { it.onUserChanged(user, deviceTypeChecker.currentDeviceType()) }
            }
            .ignoreElements()
}
