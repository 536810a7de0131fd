/*
 * Backs the selection screen with GDPR config updates, login and the one-login redirect lookup.
 * Login asks the remote repository for users matching a specification built from the bundle,
 * replaces the locally stored user with the result, then passes it to every user properties
 * provider. The Single fails unless the stream yields exactly one user.
 */
package pl.wp.qualano.viper.selection

import bundle.LoginBundle

import app.model.User

import app.gdpr2.GdprConfig

import app.ui2.BaseInteractor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginAuthSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import app.gdpr.GdprConsentManager

import contract.SelectionInteractorContract

import app.core.castTo
import app.core.DeviceTypeChecker
import app.core.UserPropertiesProvider

class SelectionInteractor(
    private val mixedUserRepository: Repository<User>,
    private val mixedUserDetailsSpecification: UserDetailsSpecification,
    private val remoteUserRepository: Repository<User>,
    private val loginSpecificationFactory: LoginSpecification.Factory,
    private val oneLoginAuthRedirectRepository: Repository<String>,
    private val gdprConfigSetter: GdprConsentManager,
    private val userPropertiesProviders: @JvmSuppressWildcards Set<UserPropertiesProvider>,
    private val oneLoginAuthSpecification: OneLoginAuthSpecification,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseInteractor(), SelectionInteractorContract {

    override fun applyGdprConfig(gdprConfig: GdprConfig): Completable =
        gdprConfigSetter.updateConfig(gdprConfig)

    override fun login(loginBundle: LoginBundle): Single<User> =
        remoteUserRepository.first(loginSpecificationFactory.create(loginBundle))
            .saveUser()
            .singleOrError()

    /**
     * Only the first redirect emitted is used, and the Single fails if the repository emits none.
     */
    override fun getOneLoginAuthRedirect(): Single<String> =
        oneLoginAuthRedirectRepository.first(oneLoginAuthSpecification).firstOrError()

    // Clears the stored user, then stores the new one with its details before passing it on
    private fun Observable<User>.saveUser(): Observable<User> =
        flatMapCompletableToItem { mixedUserRepository.clear() }
            .flatMapCompletableToItem { mixedUserRepository.castTo(MixedUserRepository::class).addWithCache(mixedUserDetailsSpecification, it) }
            .doOnNext(::applyUserProperties)

    /**
     * This runs for each user only after both storage steps have completed, because doOnNext comes
     * after them in the chain; each provider also receives the current screen type.
     */
    private fun applyUserProperties(user: User) {
        userPropertiesProviders.forEach { it.setUserProperties(user, deviceTypeChecker.screenType) }
    }
}
