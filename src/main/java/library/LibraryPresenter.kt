/*
 * On each refresh event from the screen, opens one of two library links, chosen by the latest user
 * emitted by the UserChangesPresenter registered in Moviper. attachView subscribes after the base
 * attach and hands the subscription to addDisposable, and errors go to the view's error handling.
 */
package library

import common.TvInteractor
import app.view2.Presenter
import app.core.errorSingle
import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.model.User
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter

class LibraryPresenter(
    libraryInteractor: TvInteractor,
    libraryRouting: LibraryView
) : BasePresenter<LibraryScreen, TvInteractor, LibraryView>(libraryInteractor, libraryRouting),
    Presenter<LibraryScreen> {

    override fun attachView(view: LibraryScreen?) {
        super.attachView(view)
        addDisposable(
            view?.getRefreshEvents()
                ?.withLatestFrom(userChangesObservable()) { _, user -> user }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = ::showUserState,
                    onError = { it.handleErrorInView(view) }
                )
        )
    }

    private fun showUserState(user: User) =
        if (user.isGuest) {
            // Guests are sent to the secondary link, all other users to the primary one.
            routing.openSecondaryLink()
        } else {
            routing.openPrimaryLink()
        }

    /**
     * singleOrError fails when no such presenter or more than one is registered, and either
     * failure becomes a NoSuchElementException naming the class.
     */
    private fun userChangesObservable() = Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
        .singleOrError()
        .onErrorResumeNext { _: Throwable -> NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle() }
        .flatMapObservable(UserChangesPresenter::userChangesStream)
}
