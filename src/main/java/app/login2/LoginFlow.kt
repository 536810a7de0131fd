/*
 * Logs a user in through the remote repository and then rebuilds the mixed user cache around the
 * returned user. In loadLoginData, the login specification built from the bundle drives the remote
 * lookup. The mixed repository is cleared first, so the added user replaces earlier cached data
 * rather than joining it. Each registered properties provider is then notified. applyGdpr is
 * independent of the login chain and only forwards consent settings.
 */
package app.login2

import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import app.core.UserPropertiesProvider
import app.core.castTo
import app.core.flatMapCompletableToItem
import app.gdpr.GdprConsentManager
import app.gdpr2.GdprConfig
import app.model.User
import bundle.LoginBundle
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import io.reactivex.Completable
import io.reactivex.Single
import app.ui2.BaseInteractor

class LoginFlow(
    private val remoteUserRepository: Repository<User>,
    private val mixedUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val loginSpecificationFactory: LoginSpecification.Factory,
    private val gdprConfigSetter: GdprConsentManager,
    private val remoteConfigProvider: RemoteConfigSource,
    private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseInteractor(), LoginInteractor {
    override fun applyGdpr(gdprConfig: GdprConfig): Completable =
        gdprConfigSetter.updateConfig(gdprConfig)


    /**
     * singleOrError makes the result fail unless the chain emits exactly one user. A missing user
     * or a second emission both end in an error.
     */
    override fun loadLoginData(
        loginBundle: LoginBundle
    ): Single<User> = remoteUserRepository.first(
        loginSpecificationFactory.create(loginBundle)
    )
        .flatMapCompletableToItem(this::clearMixedCache)
        .flatMapCompletableToItem(this::addUserWithCache)
        .doOnNext(this::notifyUserProperties)
        .singleOrError()

    private fun notifyUserProperties(userDetails: User) {
        userPropertiesProviders.forEach {
            // screenType is read on every call, so each provider gets the device's current screen
            // type along with the user.
            it.setUserProperties(userDetails, deviceTypeChecker.screenType)
        }
    }

    /**
     * Takes the user only so it fits the chaining step. The whole mixed repository is cleared, not
     * just entries for this user.
     */
    private fun clearMixedCache(user: User) = mixedUserRepository.clear()

    /**
     * addWithCache is reachable only through MixedUserRepository, so this relies on the injected
     * mixed repository being of that type.
     */
    private fun addUserWithCache(user: User) = mixedUserRepository
        .castTo(MixedUserRepository::class)
        .addWithCache(
            specification = userDetailsSpecification,
            item = user
        )
}
