/*
 * Implements LoginAccessor on top of repositories. A login fetches the user from the remote
 * repository, clears the mixed user repository, stores the user there with its cache, and passes
 * it to every user-properties provider before emitting it. The one-login redirect and GDPR calls
 * delegate straight to their repository or consent manager.
 */
package app.login

import app.ui2.BaseInteractor
import app.core.DeviceTypeChecker
import app.core.UserPropertiesProvider
import app.core.castTo
import app.core.flatMapCompletableToItem
import app.gdpr.GdprConsentManager
import app.gdpr2.GdprConfig
import app.model.User
import bundle.LoginBundle
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginAuthSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class LoginInteractor(
    private val mixedUserRepository: Repository<User>,
    private val mixedUserDetailsSpecification: UserDetailsSpecification,
    private val remoteUserRepository: Repository<User>,
    private val loginSpecificationFactory: LoginSpecification.Factory,
    private val oneLoginAuthRedirectRepository: Repository<String>,
    private val gdprConfigSetter: GdprConsentManager,
    private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
    private val oneLoginAuthSpecification: OneLoginAuthSpecification,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseInteractor(), LoginAccessor {

    /**
     * singleOrError fails if the side-effect chain emits no user or more than one.
     */
    override fun login(loginBundle: LoginBundle): Single<User> {
        return applyUserSideEffects(remoteUserRepository.first(loginSpecificationFactory.create(loginBundle)))
            .singleOrError()
    }

    override fun getOneLoginRedirectUrl(): Single<String> {
        // firstOrError takes the first URL and fails if the repository completes without emitting.
        return oneLoginAuthRedirectRepository.first(oneLoginAuthSpecification).firstOrError()
    }

    override fun applyGdprConfig(gdprConfig: GdprConfig): Completable {
        return gdprConfigSetter.updateConfig(gdprConfig)
    }

    /**
     * The steps run in chain order, so the repository is cleared before the user is added and the
     * providers are notified only after both steps. Swapping the first two steps would let the
     * clear wipe the user that was just stored.
     */
    private fun applyUserSideEffects(source: Observable<User>): Observable<User> {
        return source
            .flatMapCompletableToItem(::clearRepositoryStep)
            .flatMapCompletableToItem(::addUserWithCache)
            .doOnNext(::notifyUserPropertiesProviders)
    }

    private fun addUserWithCache(user: User): Completable {
        // castTo assumes that the injected mixed repository is a MixedUserRepository, because only
        // that type offers addWithCache.
        return mixedUserRepository.castTo(MixedUserRepository::class).addWithCache(mixedUserDetailsSpecification, user)
    }

    private fun clearRepositoryStep(user: User) = mixedUserRepository.clear()

    private fun notifyUserPropertiesProviders(user: User) {
        // Every provider receives the same user and the current screen type read from
        // deviceTypeChecker.
        userPropertiesProviders.forEach { it.setUserProperties(user, deviceTypeChecker.screenType) }
    }
}
