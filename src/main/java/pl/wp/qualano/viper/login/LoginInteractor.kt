/*
 * Handles login and GDPR setup for the login flow. performLogin fetches the user from the remote
 * repository with a specification built from the login bundle, clears the mixed repository, stores
 * the user there with caching, then passes the user and device type to each injected properties
 * provider. configureGdpr hands the config straight to the GDPR setter.
 */
package pl.wp.qualano.viper.login

import af.LoginBundle
import app.model.User
import df.GdprConfig
import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.gdpr.GdprConfigSetter
import tm.LoginContract
import vh.ConfigProvider
import vh.DeviceTypeChecker
import vh.UserPropertiesProvider
import vh.castTo

class LoginInteractor(
        private val remoteUserRepository: Repository<User>,
        private val mixedUserRepository: Repository<User>,
        private val userDetailsSpecification: UserDetailsSpecification,
        private val loginSpecificationFactory: LoginSpecification.Factory,
        private val gdprConfigSetter: GdprConfigSetter,
        private val remoteConfigProvider: ConfigProvider,
        private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
        private val deviceTypeChecker: DeviceTypeChecker
) : LoginContract, BaseInteractor() {

    override fun configureGdpr(gdprConfig: GdprConfig): Completable {
        return gdprConfigSetter.applyConfig(gdprConfig)
    }

    override fun performLogin(loginBundle: LoginBundle): Single<User> {
        // The mixed store is cleared before the new user is added, so no earlier user is kept
        // beside it. The properties providers are updated only after the user has passed through
        // both steps.
        return remoteUserRepository.first(loginSpecificationFactory.create(loginBundle))
                .flatMapCompletableToItem { mixedUserRepository.clear() }
                .flatMapCompletableToItem {
                    // addWithCache exists only on MixedUserRepository, so the injected mixed
                    // repository must be that class for this cast to succeed.
                    mixedUserRepository.castTo(MixedUserRepository::class).addWithCache(userDetailsSpecification, it)
                }
                .doOnNext { updateUserProperties(it) }
                .singleOrError()
    }

    private fun updateUserProperties(user: User) {
        // Every provider gets the same user, and the device type is read again for each one.
        userPropertiesProviders.forEach { it.update(user, deviceTypeChecker.type()) }
    }
}
