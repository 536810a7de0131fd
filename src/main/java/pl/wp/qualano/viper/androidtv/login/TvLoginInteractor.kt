/*
 * Backs the TV login screen with three operations over injected repositories. A login code is
 * taken from the code-generation repository. A login sends the entered code to the remote user
 * repository, clears the local user repository, stores the returned user there, and passes that
 * user and the device type to every registered properties provider. GDPR settings go straight to
 * the config setter.
 */
package pl.wp.qualano.viper.androidtv.login

import consent.GdprConfig
import contract.LoginInteractor
import g9.a_2
import g9.x_2
import app.ui2.BaseInteractor
import model.LoginCode
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.login_code_generation.LoginCodeGenerationSpecification
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.gdpr.GdprConfigSetter
import tools.ConfigProvider
import tools.DeviceTypeChecker
import tools.UserPropertiesProvider

/**
 * Interactor for TV login screen.
 */
class TvLoginInteractor(
    private val loginCodeGenerationRepository: Repository<LoginCode>,
    private val loginCodeGenerationSpecification: LoginCodeGenerationSpecification,
    private val remoteUserRepository: Repository<User>,
    private val loginSpecificationFactory: LoginSpecification.CodeFactory,
    private val localUserRepository: Repository<User>,
    private val gdprConfigSetter: GdprConfigSetter,
    private val remoteConfigProvider: ConfigProvider,
    private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker
    ) : BaseInteractor(), LoginInteractor {
    override fun applyGdprConfig(gdprConfig: GdprConfig): a_2 {
        return gdprConfigSetter.applyConfig(gdprConfig)
    }

    override fun getLoginCode(): x_2<LoginCode> {
        return loginCodeGenerationRepository.first(loginCodeGenerationSpecification).singleOrError()
    }

    override fun performLogin(code: String): x_2<User> {
        // Clearing runs before the update, so the local store ends up holding only the user from
        // this login; that user flows on to the properties step after both writes.
        return remoteUserRepository.first(loginSpecificationFactory.create(code))
            .flatMapCompletableToItem { localUserRepository.clear() }
            .flatMapCompletableToItem { user -> localUserRepository.update(user) }
            .doOnNext { user ->
                userPropertiesProviders.forEach {
                    // checkDeviceType is called once per provider, not once per login.
                    it.updateProperties(user, deviceTypeChecker.checkDeviceType())
                }
            }
            .singleOrError()
    }
}
