package pl.wp.qualano.viper.main.user_changes

import app.model.User
import app.view2.Presenter
import base.BasePresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.MainScreenView

/**
 * Keeps the signed-in user of the main screen and tells the other presenters, which find it on the
 * presenter bus, of each change: a login, a refresh from the server, a logout or a removed
 * account, after which the user is a guest.
 */
class UserChangesPresenter(
    interactor: UserChangesInteractor,
    routing: UserChangesView
) : BasePresenter<MainScreenView, UserChangesInteractor, UserChangesView>(interactor, routing), Presenter<MainScreenView> {

    private val userSubject = BehaviorSubject.create<User>()

    override fun attachView(view: MainScreenView?) {
        super.attachView(view)

        addDisposable(interactor.getLocalUser()
            .subscribeOn(Schedulers.io())
            .subscribeObservableDefault({ userSubject.onNext(it) }, { ErrorHandler.handle(it, view) }))

        addDisposable(view?.observeOneLoginToken()
            ?.observeOn(Schedulers.io())
            ?.flatMapSingle { interactor.verifyOneLoginToken(it) }
            ?.subscribeObservableDefault({ userSubject.onNext(it) }, { ErrorHandler.handle(it, view) }))
    }

    /**
     * The current user first, then each different one.
     */
    fun userChangesStream(): Observable<User> = userSubject.distinctUntilChanged()

    /**
     * Reloads the user from the server; the stream gets it once it is stored.
     */
    fun refreshUserChanges() {
        addDisposable(interactor.getRemoteUser()
            .subscribeOn(Schedulers.io())
            .subscribeObservableDefault({ userSubject.onNext(it) }, { ErrorHandler.handle(it, view) }))
    }

    fun loginWithCode(code: String): Completable =
        interactor.loginWithCode(code)
            .doOnSuccess { userSubject.onNext(it) }
            .ignoreElement()

    /**
     * Closes the watched stream, the server session and the VOD session, then forgets the user.
     */
    fun logout(): Completable =
        interactor.closeActiveStream().onErrorComplete()
            .andThen(interactor.logout())
            .andThen(interactor.closeHttpSession().onErrorComplete())
            .andThen(forgetUser())

    fun removeAccount(): Completable =
        interactor.closeActiveStream().onErrorComplete()
            .andThen(interactor.removeAccount())
            .andThen(forgetUser())

    /**
     * Drops the cookies, the stored user, the user's settings and saved credentials; the stream
     * then gets a guest.
     */
    private fun forgetUser(): Completable =
        interactor.clearCookies()
            .andThen(interactor.clearLocalUser())
            .andThen(interactor.resetSettings())
            .andThen(routing.clearCredentialState().onErrorComplete())
            .andThen(Completable.fromAction { userSubject.onNext(User()) })
}
