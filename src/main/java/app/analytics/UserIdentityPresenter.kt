package app.analytics

import app.core.LoginView2
import app.core.MainViewFactory
import common.TvInteractor
import app.core.TvInteractorFactory
import app.locator.ServiceLocator
import app.model.User2
import base.BasePresenter
import app.rx.handleError
import app.rx.subscribeBy
import app.scheduler.IoScheduler
import com.smartlook.android.core.api.Smartlook
import pl.wp.qualano.logger.dotgif.sha256
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

/**
 * Identifies the current user in Smartlook by listening on userChangesStream of UserChangesPresenter.
 */
class UserIdentityPresenter(
    private val smartlook: Smartlook
) : BasePresenter<MainScreenView, TvInteractor, LoginView2>(
    TvInteractorFactory,
    MainViewFactory
) {

    override fun attachView(view: MainScreenView) {
        // Registering the subscription as a disposable lets it end with the presenter instead of
        // leaking past the view.
        addDisposable(
            ServiceLocator.resolve<UserChangesPresenter>()
                .firstElement()
                .flatMapObservable(UserChangesPresenter::userChangesStream)
                .observeOn(IoScheduler.io())
                .subscribeBy({ user -> identifyUser(user) }, ::logError)
        )
    }

    private fun identifyUser(user: User2) {
        smartlook.user.apply {
            // A SHA-256 digest of the user's token becomes the Smartlook identifier, and the type
            // name is stored as a property on each change.
            identifier = user.token?.let(::sha256)
            properties.putString("type", user.type.name)
        }
    }

    companion object {
        /**
         * Stream errors go to the shared error handling instead of failing the subscription
         * silently.
         */
        private fun logError(throwable: Throwable) = throwable.handleError()
    }
}
