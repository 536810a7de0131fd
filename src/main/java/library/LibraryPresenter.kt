package library

import common.TvInteractor
import app.view2.Presenter
import extensions.errorSingle
import extensions.handleErrorInView
import extensions.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import locator.ServiceLocator
import model.User
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter

class LibraryPresenter(
    libraryInteractor: TvInteractor,
    libraryRouting: LibraryView
) : BasePresenter<LibraryScreen, TvInteractor, LibraryView>(libraryInteractor, libraryRouting),
    Presenter<LibraryScreen> {

    override fun bindView(view: LibraryScreen?) {
        super.bindView(view)
        // Each refresh takes the latest known user; refreshes before the first user emission are
        // dropped.
        addDisposable(
            view?.getRefreshEvents()
                ?.withLatestFrom(userChangesObservable()) { _, user -> user }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                    onNext = ::showUserState,
                    onError = { handleErrorInView(it, view) }
                )
        )
    }

    /**
     * Guests get the secondary link, signed-in users the primary one.
     */
    private fun showUserState(user: User) =
        if (user.isGuest) {
            routing.openSecondaryLink()
        } else {
            routing.openPrimaryLink()
        }

    /**
     * Fails with NoSuchElementException when no UserChangesPresenter is registered, or when
     * observe emits more than one.
     */
    private fun userChangesObservable() = ServiceLocator.getInstance().observe(UserChangesPresenter::class.java)
        .singleOrError()
        .onErrorResumeNext { _: Throwable -> errorSingle(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}")) }
        .flatMapObservable(UserChangesPresenter::userChangesStream)
}
