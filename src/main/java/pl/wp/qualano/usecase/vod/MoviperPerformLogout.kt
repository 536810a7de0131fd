package pl.wp.qualano.usecase.vod

import android.content.Context
import core.recordMaybeSuccess
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import app.logging2.LoggerHub
import app.model.User
import pl.wp.qualano.viper.androidtv.welcome.WelcomeStarter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import logger.event.CustomEventStatistic
import app.raldanor.PurchaseSyncer

class MoviperPerformLogout(
    private val welcomeStarter: WelcomeStarter,
    private val log: LoggerHub
) : PurchaseSyncer {
    override suspend fun syncPurchases(context: Context) {
        // Only the first presenter is used; triggering a refresh before waiting makes the stream
        // report the logged-out user.
        ServiceLocator.getInstance().find(UserChangesPresenter::class.java)
            .firstElement()
            .toObservable()
            .doOnNext { it.triggerPrimaryRefresh() }
            .waitForUserLogout()
            .recordMaybeSuccess(log, CustomEventStatistic("logoutMainScreenBtnClick"))
            .ignoreElement()
            .await()

        // The welcome screen is started on the main thread, and only after a guest user has been
        // observed.
        withContext(Dispatchers.Main) {
            welcomeStarter.start(context, null)
        }
    }

    // Completes once the presenter reports a guest (logged-out) user.
    fun Observable<UserChangesPresenter>.waitForUserLogout(): Maybe<User> =
        flatMap { it.userChangesStream() }
            .filter(User::isGuest)
            .firstElement()
}
