/*
 * Sets up the startup flows when a screen view attaches: intro, onboarding, a dialog type,
 * flexible update prompts, launch-time saving, routing events, view refreshes, action clicks and
 * TV user sync. Most flows read from the interactor on the io scheduler and call routing methods
 * after switching to the main thread. The boolean helpers decide whether intro, onboarding or the
 * agreement apply. Every subscription is handed to the base presenter through toDisposable.
 */
package app.startup

import app.model.User2
import base.BasePresenter
import clock.currentTimeMillis
import extensions.errorSingle
import extensions.flatMapCompletableToMaybe
import extensions.flatMapCompletableToObservable
import extensions.flatMapCompletableToSingle
import extensions.handleError
import extensions.handleErrorInView
import extensions.hoursToMillis
import extensions.pairWithValue
import extensions.subscribeCompletable
import extensions.subscribeObservable
import extensions.switchMapCompletableToObservable
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import app.view2.Presenter
import pl.wp.qualano.util.updateprovider.UpdateType
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import rxutil.zipPairSingle

class MainPresenter2(
    interactor: Interactor, routing: StartupView
) : BasePresenter<MainScreenView, Interactor, StartupView>(interactor, routing), Presenter<MainScreenView> {

    override fun attachView(view: MainScreenView?) {
        super.attachView(view)

        // The intro opens only when observeSettingsFlag is true; filterTrueFlags turns false into
        // an empty Maybe, so onSuccess never runs for it.
        observeSettingsFlag()
            .subscribeOn(Schedulers.io())
            .filterTrueFlags()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.handleErrorInView(view) },
                onSuccess = { routing.showIntro() }
            ).toDisposable()

        // The onboarding-shown mark is chained ahead of the routing call in the same stream, so
        // routing follows that step.
        observeAgreementPair()
            .subscribeOn(Schedulers.io())
            .filterTrueFlags()
            .flatMapCompletableToMaybe { interactor.markOnboardingShown() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.handleErrorInView(view) },
                onSuccess = { routing.showOnboarding() }
            ).toDisposable()

        // show ZalriNiaDialogType
        interactor.getZalriNiaDialogType()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.handleErrorInView(view) },
                onSuccess = { type -> routing.showZalriNiaDialog(type) }
            ).toDisposable()

        // Update prompts are watched only when the agreement does not need showing. Each FLEXIBLE
        // update is paired with shouldShowUpdate, and the update check is saved before the
        // shouldShow filter, so it is saved for skipped updates too.
        observeUpdateFlag()
            .filter { shouldAgreementBeDisplayed -> !shouldAgreementBeDisplayed }
            .flatMapObservable { routing.observeUpdates() }
            .filter { it.type == UpdateType.FLEXIBLE }
            .flatMapSingle { interactor.shouldShowUpdate().pairWithValue(it) }
            .flatMapCompletableToObservable { interactor.saveUpdateCheck() }
            .filter { (_, shouldShow) -> shouldShow }
            .map { (update, _) -> update }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { it.handleError() },
                onNext = { routing.showFlexibleUpdate(it) }
            ).toDisposable()

        // justTrue only supplies a value to chain the launch-time save onto; the time is read when
        // the save runs.
        justTrue()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletableToSingle { interactor.saveLaunchTime(currentTimeMillis()) }
            .subscribeBy(
                onError = { it.handleError() },
                onSuccess = { routing.onLaunchTimeSaved() }
            ).toDisposable()

        // Each routing event triggers processRoutingEvent on the io scheduler, and the events are
        // merged by flatMapCompletable.
        routing.routingEvents()
            .observeOn(Schedulers.io())
            .flatMapCompletable { routing.processRoutingEvent() }
            .subscribeCompletable({ it.handleError() })
            .toDisposable()

        routing.viewRefreshEvents()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservable({ view?.refreshView() }, { it.handleError() })
            .toDisposable()

        // With a null view the safe calls skip this subscription entirely.
        view?.actionClicks()
            ?.observeOn(Schedulers.io())
            ?.flatMapCompletableToObservable { interactor.performAction() }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeObservable({ routing.onActionPerformed() }, { it.handleError() })
            ?.toDisposable()

        // Syncs the first TvSyncPresenter found; if none is found, firstElement is empty and this
        // completes without syncing.
        val tvUserObservable: Completable =
            ServiceLocator.getInstance().observe(TvSyncPresenter::class.java).firstElement()
                .observeOn(Schedulers.io())
                .flatMapCompletable { it.sync() }

        // singleOrError fails on zero or several presenters, and that error is replaced with one
        // naming the class. Each user id passes once, MainTvPresenter is reloaded per new user,
        // then guests and logged-out users are dropped.
        val androidTvUserObservable: Observable<User2> =
            ServiceLocator.getInstance().observe(UserChangesPresenter::class.java).singleOrError()
                .onErrorResumeNext { _: Throwable ->
                    errorSingle<UserChangesPresenter>(
                        NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}")
                    )
                }
                .flatMapObservable { it.observeUserChanges() }
                .distinct { it.id }
                .switchMapCompletableToObservable { _ ->
                    ServiceLocator.getInstance().observe(MainTvPresenter::class.java).firstElement()
                        .observeOn(Schedulers.io())
                        .flatMapCompletable { it.reload() }
                }
                .filter { user -> !user.isGuest() }
                .filter { user -> user.isLoggedIn() }

        // User changes are subscribed only after the TV sync completes.
        tvUserObservable
            .andThen(androidTvUserObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.handleErrorInView(view) },
                onNext = { routing.onUserChanged() }
            )
            .toDisposable()
    }

    fun justTrue(): Single<Boolean> {
        return Single.just(true)
    }

    /**
     * All three must hold: intro enabled, no dialog visible and intro not yet shown.
     */
    fun observeSettingsFlag(): Single<Boolean> {
        return interactor.getSettings().map { settings ->
            settings.isIntroEnabled()
                    && !routing.isDialogVisible()
                    && !interactor.wasIntroShown()
        }
    }

    /**
     * Fetches settings and user together; onboarding applies only when enabled, the user requires
     * it and no dialog is visible.
     */
    fun observeAgreementPair(): Single<Boolean> {
        return zipPairSingle(
            interactor.getSettings(),
            interactor.getUser()
        ).map { (settings, user) ->
            settings.isOnboardingEnabled()
                    && user.requiresOnboarding()
                    && !routing.isDialogVisible()
        }
    }

    // Emits whether the agreement has to be displayed; an agreement older than a year is reset first.
    fun observeUpdateFlag(): Single<Boolean> {
        // && binds before ||, so the result is true for an empty id older than a day, or any
        // agreement older than a year. Example: timestamp two days old with empty id gives true;
        // with a non-empty id it gives false.
        return zipPairSingle(
            interactor.getAgreementTimestamp(),
            interactor.getAgreementId()
        ).flatMapCompletableToSingle { pair ->
            val timestamp = pair.first
            // A zero timestamp skips the reset but still counts as older than a year in the filter
            // below.
            if (timestamp > 0 && timestamp.isOlderThanOneYear()) {
                interactor.resetAgreement()
            } else {
                Completable.complete()
            }
        }.filter { (timestamp, agreementId) ->
            agreementId.isEmpty() && timestamp.isOlderThanOneDay() || timestamp.isOlderThanOneYear()
        }.map { true }.toSingle(false)
    }

    /**
     * Strictly greater, so exactly 24 hours old returns false.
     */
    fun Long.isOlderThanOneDay(): Boolean {
        return currentTimeMillis() - this > hoursToMillis(24)
    }

    /**
     * A year is taken as 365 days of 24 hours, 8760 hours, with no leap days.
     */
    fun Long.isOlderThanOneYear(): Boolean {
        return currentTimeMillis() - this > hoursToMillis(24) * 365
    }

    /**
     * Keeps true, turning false into an empty Maybe.
     */
    fun Single<Boolean>.filterTrueFlags(): Maybe<Boolean> = this.filter { it }

    /**
     * Registers the subscription with the base presenter through addDisposable; returns nothing.
     */
    private fun Disposable.toDisposable() {
        addDisposable(this)
    }
}
