/*
 * Registers a user through the remote repository and then refreshes the mixed user repository with
 * the returned User. registerUser runs the steps in order: fetch the registered user, clear the
 * mixed cache, add the user with the details specification, then hand the user to every
 * UserPropertiesProvider. addToCache reaches addWithCache through
 * castTo(MixedUserRepository::class).
 */
package app.login.presenter

import bundle.RegisterBundle
import io.reactivex.Completable
import io.reactivex.Observable
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.mixed.MixedUserRepository
import pl.wp.qualano.data.rdp.specification.base.register.RegisterSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.DeviceTypeChecker
import app.core.UserPropertiesProvider
import app.core.flatMapCompletableToItem
import app.core.castTo
import app.ui2.BaseInteractor

class RegisterInteractorImpl(
    private val remoteUserRepository: Repository<User>,
    private val mixedUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification,
    private val registerSpecificationFactory: RegisterSpecification.Factory,
    private val userPropertiesProviders: Set<UserPropertiesProvider>,
    private val deviceTypeChecker: DeviceTypeChecker,
) : BaseInteractor(), RegisterInteractor {
    /**
     * Observable.just(Unit) delays the remote call until subscription. Each
     * flatMapCompletableToItem step passes the same User on to the next step, so the clear, add
     * and notify steps run one after another. The caller only sees completion or the first error.
     */
    override fun registerUser(registerBundle: RegisterBundle): Completable = Observable.just(Unit)
        .flatMap { getRegisterUser(registerBundle, it) }
        .flatMapCompletableToItem { clearMixedCache() }
        .flatMapCompletableToItem { addToCache(it) }
        .doOnNext { notifyUserProperties(it) }
        .ignoreElements()

    /**
     * Builds the registration specification from the bundle and asks the remote repository for its
     * first result; the Unit parameter is not read.
     */
    private fun getRegisterUser(
        registerBundle: RegisterBundle,
        it: Unit,
    ): Observable<User> =
        remoteUserRepository.first(
            registerSpecificationFactory.create(
                registerBundle,
            ),
        )

    private fun clearMixedCache(): Completable = mixedUserRepository.clear()

    private fun addToCache(user: User): Completable =
        mixedUserRepository.castTo(MixedUserRepository::class).addWithCache(userDetailsSpecification, user)

    /**
     * Every provider gets the same user together with the current screen type from
     * deviceTypeChecker.
     */
    private fun notifyUserProperties(user: User) {
        userPropertiesProviders.forEach {
            it.setUserProperties(user, deviceTypeChecker.screenType)
        }
    }
}
