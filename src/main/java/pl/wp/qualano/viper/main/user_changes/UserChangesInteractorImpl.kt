/*
 * Runs the user-session operations over several repositories, returning Rx types so callers
 * subscribe to trigger the work. The login paths (bundle, code, One Login token) all fetch one
 * remote user and pass it through persistUserStream. That pipeline clears the local user, stores
 * the new one, and then hands it to every UserPropertiesProvider. clearLocalUser also notifies the
 * providers, using a default User(). Settings, cookies, logout, stream closing, HTTP session and
 * account removal are separate steps, each delegated to its own repository, jar or use case.
 */
package pl.wp.qualano.viper.main.user_changes

import app.common.EmptyEntity
import app.core.DeviceTypeChecker
import app.core.UserPropertiesProvider
import app.core.flatMapCompletableToItem
import app.model.Settings2
import app.ui2.BaseInteractor
import app.model.User
import app.streamtoken.StreamCloser
import auth.onelogin.OneLoginToken
import bundle.LoginBundle
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.base.login.LogoutSpecification
import pl.wp.qualano.data.rdp.specification.base.one_login.OneLoginVerificationSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.usecase.RemoveAccountUseCase
import pl.wp.qualano.usecase.vod.HttpSessionLogoutUseCase

class UserChangesInteractorImpl(
    private val remoteUserRepository: Repository<User>,
    private val localUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val loginSpecificationFactory: LoginSpecification.Factory,
    private val codeLoginSpecificationFactory: LoginSpecification.CodeFactory,
    private val oneLoginVerificationRepository: Repository<User>,
    private val oneLoginVerificationSpecificationFactory: OneLoginVerificationSpecification.Factory,
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val cookieJar: ClearableCookieJar,
    private val logoutUserRepository: Repository<EmptyEntity>,
    private val logoutSpecification: LogoutSpecification,
    private val userPropertiesProviders: Set<@JvmSuppressWildcards UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val removeAccount: RemoveAccountUseCase,
    private val closeActiveStreamUseCase: StreamCloser,
    private val closeHttpSessionUseCase: HttpSessionLogoutUseCase,
) : BaseInteractor(), UserChangesInteractor {

    /**
     * flatMapCompletable writes every emitted Settings2 back after resetting it, and completes
     * once every update finishes. If the repository emits nothing, it completes without writing
     * anything.
     */
    override fun resetSettings(): Completable {
        return settingsRepository.first(settingsSpecification)
            .map(::resetSettingsState)
            .flatMapCompletable(::updateSettings)
    }

    override fun closeHttpSession() = closeHttpSessionUseCase.logout()

    /**
     * Every [UserPropertiesProvider] is then told of the guest the app has from now on.
     */
    override fun clearLocalUser(): Completable {
        // The notification runs only after clear() completes, so a failed clear leaves the
        // providers unchanged.
        return localUserRepository.clear()
            .doOnComplete { notifyUserPropertiesProviders(User()) }
    }

    /**
     * The verification request is built from both the token's code and its state. singleOrError
     * makes the Single fail if the repository emits no user or more than one.
     */
    override fun verifyOneLoginToken(token: OneLoginToken): Single<User> {
        return oneLoginVerificationRepository
            .first(oneLoginVerificationSpecificationFactory.create(token.code, token.state))
            .persistUserStream()
            .singleOrError()
    }

    /**
     * ignoreElements discards any emitted entities, so callers see only completion or the query's
     * error.
     */
    override fun logout(): Completable {
        return logoutUserRepository
            .query(logoutSpecification)
            .ignoreElements()
    }

    /**
     * An empty local repository yields a default User() instead of an error, so this Single
     * always succeeds unless the query itself fails.
     */
    override fun getLocalUser(): Single<User> {
        return localUserRepository.first(userDetailsSpecification)
            .defaultIfEmpty(User())
            .firstOrError()
    }

    override fun closeActiveStream(): Completable = closeActiveStreamUseCase.closeActiveStream()

    override fun removeAccount(): Completable = removeAccount.removeAccount()

    /**
     * Unlike the login paths, this updates the local user without clearing it first and notifies
     * no UserPropertiesProvider.
     */
    override fun getRemoteUser(): Single<User> {
        return remoteUserRepository.first(remoteUserDetailsSpecification)
            .flatMapCompletableToItem(::updateLocalUser)
            .singleOrError()
    }

    override fun loginWithBundle(loginBundle: LoginBundle): Single<User> {
        return remoteUserRepository.first(loginSpecificationFactory.create(loginBundle))
            .persistUserStream()
            .singleOrError()
    }

    /**
     * fromAction defers clearing until subscription, and every new subscription clears the jar
     * again.
     */
    override fun clearCookies(): Completable = Completable.fromAction(::clearCookieJar)

    override fun loginWithCode(code: String): Single<User> {
        return remoteUserRepository.first(codeLoginSpecificationFactory.create(code))
            .persistUserStream()
            .singleOrError()
    }

    private fun clearCookieJar() {
        cookieJar.clear()
    }

    /**
     * copy changes only the four named fields and keeps every other setting. The channel id
     * becomes the fixed value "-997".
     */
    private fun resetSettingsState(it: Settings2) = it.copy(
        autoPlayEnabled = false,
        keepPlayingInBackground = false,
        isCellularUsageAllowed = false,
        recentlyWatchedChannelId = "-997",
    )

    private fun updateSettings(it: Settings2) = settingsRepository.update(it)

    private fun updateLocalUser(user: User) = localUserRepository.update(user)

    /**
     * Extended state store for `User` persisting that includes following steps:
     *
     * 1. Clear local `User` state
     * 2. Update local `User` state
     * 3. Notify every [UserPropertiesProvider] about the user
     */
    private fun Observable<User>.persistUserStream() = this
        .flatMapCompletableToItem(::clearLocalUserStream)
        .flatMapCompletableToItem(::updateLocalUserStream)
        .doOnNext(::notifyUserPropertiesProviders)

    /**
     * The emitted user is ignored here because clear() takes no argument and empties the whole
     * local repository.
     */
    private fun clearLocalUserStream(it: User) = localUserRepository.clear()

    private fun updateLocalUserStream(it: User) = localUserRepository.update(it)

    /**
     * The screen type is read again for each provider. An empty provider set makes this a no-op.
     */
    private fun notifyUserPropertiesProviders(user: User) {
        userPropertiesProviders.forEach { it.setUserProperties(user, deviceTypeChecker.screenType) }
    }
}
