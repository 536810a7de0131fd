/*
 * Reacts to purchase success signals on the main screen. attach subscribes to the routing's
 * success stream three times. One subscription starts a timed refresh of user changes, one removes
 * the package details screen and switches to the TV tab, and one closes the active stream through
 * the interactor. User changes come from the single UserChangesPresenter found through
 * ServiceLocator. Every subscription is registered with unsubscribeOnDetach.
 */
package purchaseflow

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.User
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import util.errorSingle
import util.flatMapCompletableKeepItem
import util.handleError
import util.subscribeCompletableBy
import util.subscribeObservableBy
import vipercontract.Presenter
import viperpresenter.BasePresenter
import viperregistry.ServiceLocator
import java.util.concurrent.TimeUnit

public class UserChangesFlowPresenter(
    routing: PurchaseRouting,
    interactor: CloseActiveStreamInteractor,
) :
    BasePresenter<MainScreenView, CloseActiveStreamInteractor, PurchaseRouting>(
        interactor,
        routing,
    ),
    Presenter<MainScreenView> {
    override fun attach(attachingView: MainScreenView) {
        super.attach(attachingView)

        // switchMapCompletable cancels a monitor that is still running when a new success arrives,
        // so at most one refresh cycle is active at a time.
        unsubscribeOnDetach(
            routing.getPurchaseSuccessEvents()
                .observeOn(Schedulers.io())
                .switchMapCompletable { monitorUserChanges() }
                .subscribeCompletableBy(
                    onError = { error ->
                        handleError(error)
                    },
                ),
        )

        unsubscribeOnDetach(
            routing.getPurchaseSuccessEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Removing the fragment comes before tab navigation for each success, and both
                    // run on the main thread, as fragment and view calls require.
                    routing.removeBuyPackageDetails()
                }
                .subscribeObservableBy(onNext = {
                    getView()?.navigateToTab(MainTab.TV)
                }, onError = { error ->
                    handleError(error)
                }),
        )

        unsubscribeOnDetach(
            routing.getPurchaseSuccessEvents()
                .observeOn(Schedulers.io())
                .flatMapCompletableKeepItem {
                    // Each success closes the active stream on the io scheduler; an error ends
                    // only this subscription and is passed to handleError.
                    interactor.closeActiveStream()
                }
                .subscribeObservableBy(
                    onError = { error ->
                        handleError(error)
                    },
                ),
        )
    }

    /**
     * Fails with NoSuchElementException unless exactly one UserChangesPresenter is registered;
     * otherwise emits that presenter's user stream.
     */
    fun observeUserChanges(): Observable<User> =
        ServiceLocator.getInstance()
            .findPresenters(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { _: Throwable -> errorSingle(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}")) }
            .flatMapObservable { it.userChangesStream() }

    /**
     * Asks the single UserChangesPresenter to emit its tab trigger and then completes; the lookup
     * fails the same way as in observeUserChanges.
     */
    fun refreshUserChanges(): Completable =
        ServiceLocator.getInstance()
            .findPresenters(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { _: Throwable -> errorSingle(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}")) }
            .doOnSuccess { it.emitTabTrigger() }
            .ignoreElement()

    // Refreshes user changes on a timer until a user update reports subscriptions the previous one lacked.
    fun monitorUserChanges(): Completable = Observable.intervalRange(
        0,
        MAX_TIMER_MESSAGES_AMOUNT,
        1,
        TIMER_PERIOD,
        TimeUnit.SECONDS,
    )
        .takeUntil(
            observeUserChanges()
                .observeOn(Schedulers.io())
                .buffer(2, 1)
                .map { (previous, current) ->
                    current.subscriptions - previous.subscriptions
                }
                .filter { newTabs -> newTabs.isNotEmpty() },
        )
        .flatMapCompletable {
            // buffer(2, 1) pairs each user with the one before it, so the first user alone never
            // stops the ticks. For example, previous subscriptions {A} and current {A, B} give
            // {B}, which is not empty, so takeUntil stops any further refreshes.
            refreshUserChanges()
        }

    private companion object {
        /**
         * Seconds between refresh ticks. With intervalRange(0, 3, 1, 6), ticks fire at about 1, 7
         * and 13 seconds, so at most three refreshes run before the Completable finishes.
         */
        const val TIMER_PERIOD: Long = 6
        const val MAX_TIMER_MESSAGES_AMOUNT: Long = 3
    }
}
