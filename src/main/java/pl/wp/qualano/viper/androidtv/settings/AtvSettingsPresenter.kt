/*
 * Wires the Android TV settings view to its interactor and routing by subscribing, in attachView,
 * to each view event stream and to the user stream of the registered UserChangesPresenter. Most
 * chains do their work on the io scheduler and return to the main thread for view and routing
 * calls, and every subscription is kept with addDisposable. Errors go to the view through
 * handleErrorInView, which ends that chain. Sibling presenters are looked up in the Moviper
 * registry each time they are needed, not held as fields.
 */
package pl.wp.qualano.viper.androidtv.settings

import app.view2.Presenter
import app.scheduler.SchedulerProvider
import app.core.errorSingle
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import app.logging2.LoggerHub
import app.model.User
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter
import logger.event.CustomEventStatistic
import java.util.NoSuchElementException

class AtvSettingsPresenter(
    interactor: AtvSettingsInteractor,
    routing: AtvSettingsNavigation,
    private val log: LoggerHub,
    private val dispatchersProvider: SchedulerProvider,
) : BasePresenter<AtvSettingsView, AtvSettingsInteractor, AtvSettingsNavigation>(
    interactor, routing
), Presenter<AtvSettingsView> {

    override fun attachView(view: AtvSettingsView) {
        super.attachView(view)

        // Each account-removal confirmation fetches the consent string off the main thread, then
        // opens the GDPR consents screen with it on the main thread.
        addDisposable(
            view.accountRemovalConfirmations()
                .observeOn(Schedulers.io())
                .flatMapSingle { interactor.consentString }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { routing.openGdprConsents(it) },
                    { it.handleErrorInView(view) }
                )
        )

        addDisposable(
            view.logoutConfirmations()
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    // Needs exactly one registered UserChangesPresenter: zero or several makes
                    // singleOrError fail, and onErrorResumeNext turns either case into a
                    // NoSuchElementException naming the class. Such an error ends this
                    // subscription, so later confirmations are not handled until the view is
                    // attached again.
                    Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
                        .singleOrError()
                        .onErrorResumeNext {
                            NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
                        }
                        .doOnSuccess { it.refreshUserChanges() }
                        .ignoreElement()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {},
                    { it.handleErrorInView(view) }
                )
        )

        addDisposable(
            view.logoutClicks()
                .observeOn(Schedulers.io())
                .switchMapCompletable {
                    // The logout call runs on the main dispatcher, because routing touches
                    // the activity. switchMap drops an unfinished logout when a newer click
                    // arrives.
                    rxCompletable(Dispatchers.Main) { routing.performLogout() }
                }
                .subscribe(
                    {},
                    { it.handleErrorInView(view) }
                )
        )

        // Answers each request with only the first user the stream emits; take(1) ends the inner
        // stream so flatMapSingle does not keep it open.
        addDisposable(
            view.userStatusRequests()
                .observeOn(Schedulers.io())
                .flatMapSingle { observeUserChanges().take(1).firstOrError() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user -> view.showUser(user) },
                    { it.handleErrorInView(view) }
                )
        )

        addDisposable(
            view.confirmRemoveAccountClicks()
                .observeOn(Schedulers.io())
                .doOnNext { log.publishStatistic(CustomEventStatistic("confirmRemoveAccountSettingsScreenBtnClick")) }
                .flatMapMaybe {
                    // After refreshing the first UserChangesPresenter, this waits for its first
                    // non-guest user, and showLoading runs only once one arrives. With no
                    // presenter registered the Maybe completes empty and nothing is shown.
                    Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
                        .take(1)
                        .doOnNext { it.refreshUserChanges() }
                        .filterLoggedInUser()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { view.showLoading() },
                    { it.handleErrorInView(view) }
                )
        )

        addDisposable(
            view.welcomeRequests()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { routing.openWelcome() },
                    { it.handleErrorInView(view) }
                )
        )

        // Rebuilds the settings cards for every emitted user, loading them on io and showing them
        // on the main thread after they pass through mainScreenReady.
        addDisposable(
            observeUserChanges()
                .observeOn(Schedulers.io())
                .flatMapSingle { interactor.getSettingsCards(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletableToItem { mainScreenReady() }
                .subscribe(
                    { view.showSettingsCards(it) },
                    { it.handleErrorInView(view) }
                )
        )

        addDisposable(
            observeUserChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { user ->
                        with(user) {
                            // Copied into a local so the null check smart-casts it. Example: any
                            // guest hides the email, as does a non-guest whose token is null or
                            // ""; only a non-guest with a non-empty token shows it.
                            val token = token
                            if (isNotGuest && token != null && token.isNotEmpty()) {
                                view.showUserEmail(token)
                            } else {
                                view.hideUserEmail()
                            }
                        }
                    },
                    { throwable -> throwable.handleErrorInView(view) }
                )
        )

        // When passed positionally, subscribeBy takes onError first and onSuccess second, so the
        // first lambda handles failures.
        addDisposable(
            routing.getAppVersionName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    { it.handleErrorInView(view) },
                    { appVersionName ->
                        view.showVersion(appVersionName)
                    }
                )
        )

        // Called only after all the subscriptions above are in place.
        view.showInitialState()
    }

    override fun detachView(retainInstance: Boolean) {
        // Notifies the view before the base class detaches it, while the view reference is still
        // set.
        view?.onViewDetached()
        super.detachView(retainInstance)
    }

    /**
     * Looks up the UserChangesPresenter again on each call and fails with NoSuchElementException
     * unless exactly one is registered. Each caller gets its own subscription to that presenter's
     * userChangesStream, delivered on io.
     */
    private fun observeUserChanges(): Observable<User> =
        Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext {
                NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
            }
            .flatMapObservable { it.userChangesStream() }
            .observeOn(Schedulers.io())

    /**
     * Syncs the selection index of the first registered MainTvPresenter. With none registered,
     * firstElement is empty and the Completable completes at once.
     */
    private fun mainScreenReady(): Completable =
        Moviper.getInstance().getPresenters(MainTvPresenter::class.java)
            .firstElement()
            .flatMapCompletable { it.syncSelectionIndex() }

    /**
     * As a member extension, this can be called only where this presenter is in scope. It merges
     * the user streams of all given presenters and emits the first non-guest user, or completes
     * empty if the source ends first.
     */
    fun Observable<UserChangesPresenter>.filterLoggedInUser(): Maybe<User> =
        flatMap { it.userChangesStream() }
            .filter { it.isNotGuest }
            .firstElement()
}
