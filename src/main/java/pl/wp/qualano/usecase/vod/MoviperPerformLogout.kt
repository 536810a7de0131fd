/*
 * Acts as the purchase syncer by logging the user out. It uses the first registered user-changes
 * presenter, waits until that presenter's user stream reports a guest, records a statistic event
 * and then opens the welcome screen. The logout completes before the user stream is subscribed,
 * because concatMap emits the presenter only after its logout Completable finishes.
 */
package pl.wp.qualano.usecase.vod

import android.content.Context
import app.core.recordActionOnSuccess
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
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
    /**
     * With no UserChangesPresenter registered, firstElement is empty, so no logout runs, the chain
     * completes empty and the welcome screen still starts.
     */
    override suspend fun syncPurchases(context: Context) {
        // Only the first presenter is used; its logout makes the stream report the logged-out
        // (guest) user.
        Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
            .firstElement()
            .toObservable()
            .concatMap { it.logout().andThen(Observable.just(it)) }
            .waitForUserLogout()
            .recordActionOnSuccess(log, CustomEventStatistic("logoutMainScreenBtnClick"))
            .ignoreElement()
            .await()

        // The welcome screen is started on the main dispatcher so it runs on the UI thread
        // whatever dispatcher the caller uses.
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
