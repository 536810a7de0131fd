/*
 * Routes header clicks on the library screen to the logged-in or logged-out screen, depending on
 * the latest user emitted by the UserChangesPresenter that the service locator holds. attachView
 * builds this subscription and hands it to the base class for disposal. userChangesObservable
 * supplies the user stream, and MissingPresenterFallback turns a failed presenter lookup into a
 * named error.
 */
package pl.wp.qualano.viper.library

import bf.User
import base.BasePresenter
import g9.Observable
import g9.SingleSource
import j9.AndroidSchedulers
import ki.TvRegisterInteractor
import m9.Function
import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import s6.ServiceLocator
import sm.LibraryRouting
import sm.LibraryView
import pl.wp.qualano.util.ErrorHandler
import java.util.NoSuchElementException

class LibraryPresenter(
        libraryInteractor: TvRegisterInteractor,
        libraryRouting: LibraryRouting
) : BasePresenter<LibraryView, TvRegisterInteractor, LibraryRouting>(
        libraryInteractor,
        libraryRouting
) {

    override fun attachView(view: LibraryView?) {
        super.attachView(view)
        // A null view still reaches addDisposable, with null, and no click subscription is made.
        if (view == null) {
            addDisposable(null)
            return
        }
        // Each click is paired with the most recent user, so clicks arriving before the user
        // stream has emitted anything produce no routing.
        val subscription = view.observeHeaderClick()
                ?.withLatestFrom(userChangesObservable(), { _, user ->
                    return@withLatestFrom user
                })
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                        {
                            if (it.isLoggedIn) {
                                routing.showLoggedIn()
                            } else {
                                routing.showLoggedOut()
                            }
                        },
                        { ErrorHandler.handle(it, view) }
                )
        addDisposable(subscription)
    }

    /**
     * singleOrError expects exactly one presenter from the lookup. Any error from that step is
     * replaced by the fallback's NoSuchElementException, which then reaches the error handler in
     * attachView.
     */
    fun userChangesObservable(): Observable<User> = ServiceLocator.getInstance().presenterOf(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(MissingPresenterFallback.INSTANCE)
            .flatMapObservable { it.userChanges() }

    class MissingPresenterFallback<T> : Function<Throwable, SingleSource<T>> {

        override fun apply(it: Throwable): SingleSource<T> = errorSingle<T>(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}"))

        companion object {

            // This is typed with Nothing so one shared instance serves every element type, since
            // it only ever produces an error.
            val INSTANCE = MissingPresenterFallback<Nothing>()
        }
    }
}
