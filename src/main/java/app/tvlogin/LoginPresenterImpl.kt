/*
 * Implements TV login on top of repositories. A login code comes from the code-generation
 * repository. loginWithCode fetches the User for a code from the remote repository, replaces the
 * locally stored user with it, and then hands it to every user-properties provider. GDPR saving
 * goes straight to the consent manager.
 */
package app.tvlogin

import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import app.core.UserPropertiesProvider
import pl.wp.qualano.util.flatMapCompletableObservable
import app.gdpr.GdprConsentManager
import app.gdpr2.GdprConfig
import app.model.LoginCode
import app.model.User
import app.ui2.BaseInteractor
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.login_code_generation.LoginCodeGenerationSpecification
import io.reactivex.Completable
import io.reactivex.Single

class LoginPresenterImpl(
    private val loginCodeGenerationRepository: Repository<LoginCode>,
    private val loginCodeGenerationSpecification: LoginCodeGenerationSpecification,
    private val remoteUserRepository: Repository<User>,
    private val loginSpecificationFactory: LoginSpecification.CodeFactory,
    private val localUserRepository: Repository<User>,
    private val gdprConfigSetter: GdprConsentManager,
    private val remoteConfigProvider: RemoteConfigSource,
    private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseInteractor(), LoginPresenter {

    override fun saveGdprConfig(gdprConfig: GdprConfig): Completable {
        return gdprConfigSetter.updateConfig(gdprConfig)
    }

    override fun getLoginCode(): Single<LoginCode> {
        // singleOrError fails if the repository emits no code or more than one code.
        return loginCodeGenerationRepository.first(loginCodeGenerationSpecification).singleOrError()
    }

    override fun loginWithCode(code: String): Single<User> {
        // Steps run in order: the local store is cleared before the new user is written, and
        // properties are applied only after that write; any failure ends the Single with an error.
        return remoteUserRepository.first(loginSpecificationFactory.create(code))
            .flatMapCompletableObservable { localUserRepository.clear() }
            .flatMapCompletableObservable { localUserRepository.update(it) }
            .doOnNext { applyUserProperties(it) }
            .singleOrError()
    }

    /**
     * Each provider gets the same user and the current screen type; an empty set does nothing.
     */
    private fun applyUserProperties(user: User) {
        userPropertiesProviders.forEach {
            it.setUserProperties(user, deviceTypeChecker.screenType)
        }
    }
}
