package pl.wp.qualano.viper.main.startup_dialogs

import base.BasePresenter
import common.bundleWith
import common.getFirstPresenter
import common.handleError
import common.hoursToMillis
import common.isSeleniumBuild
import common.reportError
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.flatMapCompletableElement
import pl.wp.qualano.util.flatMapCompletableItem
import pl.wp.qualano.util.flatMapSingleWithCompletable
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.switchMapCompletableItem
import pl.wp.qualano.util.updateprovider.UpdateType
import pl.wp.qualano.viper.androidtv.main.AtvMainPresenter
import pl.wp.qualano.viper.main.connectivity.ConnectivityChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import reactive.Zips
import startupdialogs.StartupDialogsInteractor
import startupdialogs.StartupDialogsRouting
import time.Clock
import tvsync.TvSyncPresenter
import views.HttpSessionView
import java.util.NoSuchElementException

class StartupDialogsPresenter(interactor: StartupDialogsInteractor,
                              routing: StartupDialogsRouting)
    : BasePresenter<HttpSessionView, StartupDialogsInteractor, StartupDialogsRouting>(interactor, routing) {

    fun addToDisposables(disposable: Disposable) {
        addDisposable(disposable)
    }

    override fun attachView(view: HttpSessionView?) {
        super.attachView(view)

        val shouldDisplayPushDialog = shouldPushPermissionDialogBeDisplayed()
                .subscribeOn(Schedulers.io())
                .filterTrueSingle()
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(shouldDisplayPushDialog.subscribeBy(
                onSuccess = { routing.showPushPermissionDialog() },
                onError = { it.handleError(view) }))

        val shouldDisplayBackgroundPlayingDialog = shouldBackgroundPlayingDialogBeDisplayed()
                .subscribeOn(Schedulers.io())
                .filterTrueSingle()
                .flatMapCompletableElement { interactor.showBackgroundPlayingDialog() }
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(shouldDisplayBackgroundPlayingDialog.subscribeBy(
                onSuccess = { routing.showBackgroundPlayingDialog() },
                onError = { it.handleError(view) }))

        val shouldDisplayBlockadeDialog = shouldAgreementBlockadeDialogBeDisplayed()
                .filterTrueSingle()
                .subscribeOn(Schedulers.io())
                .waitForConnectivity()
                .observeOn(AndroidSchedulers.mainThread())

        // The blockade is stored with the current time before the dismissal route runs.
        addToDisposables(shouldDisplayBlockadeDialog.flatMapCompletableElement {
            interactor.showAgreementBlockade(Clock.now())
        }.subscribeBy(
                onSuccess = { routing.dismissAgreementBlockade(null) },
                onError = { it.handleError(view) }))

        // Runs the same check again, so updates are offered only when no blockade is due; a true
        // result completes this chain without emitting.
        val showUpdatesObservable = shouldAgreementBlockadeDialogBeDisplayed()
                .filter { shouldAgreementBeDisplayed -> !shouldAgreementBeDisplayed }
                .flatMapObservable { routing.updateInfoEvents() }
                .filter { it.updateType == UpdateType.FLEXIBLE }
                .flatMapSingle { interactor.shouldShowUpdate().bundleWith(it) }
                .flatMapCompletableItem { interactor.getUpdateBundleFlow() }
                .filter { it.second }
                .map { it.first }
                .subscribeOn(Schedulers.io())

        addToDisposables(showUpdatesObservable.subscribeBy(
                onNext = { routing.showUpdate(it) },
                onError = { it.reportError() }))

        addToDisposables(routing.resumeEvents
                .observeOn(Schedulers.io())
                .flatMapCompletable { routing.checkForAppUpdatesInProgress() }
                .subscribeCompletableDefault({ it.reportError() }))

        addToDisposables(routing.readyToInstallEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ view?.notifyReadyToInstall() }, { it.reportError() }))

        // Each resume waits for the install step to complete before the resume action runs on the
        // main thread.
        view?.onResume()
                ?.observeOn(Schedulers.io())
                ?.flatMapCompletableItem { interactor.getInstallCompletable() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({ routing.onResumeAction() }, { it.reportError() })
                ?.let { addToDisposables(it) }

        // Waits for the first TV sync to finish before any user dialog is considered.
        val userDialogVisibility = ServiceLocator.getInstance().observe(TvSyncPresenter::class.java)
                .firstElement()
                .observeOn(Schedulers.io())
                .flatMapCompletable { it.waitForSync() }
                .andThen(ServiceLocator.getInstance().observe(UserChangesPresenter::class.java)
                        .singleOrError()
                        .onErrorResumeNext { NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError() }
                        .flatMapObservable { it.observeUserChanges() }
                        .distinct { user -> user.id }
                        .switchMapCompletableItem {
                            ServiceLocator.getInstance().observe(AtvMainPresenter::class.java)
                                    .firstElement()
                                    .observeOn(Schedulers.io())
                                    .flatMapCompletable { it.isScreenReady() }
                        }
                        .filter { user -> !user.isVerified }
                        .filter { user -> user.isActive })
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(userDialogVisibility.subscribeBy(
                onNext = { routing.showUserDialog() },
                onError = { it.handleError(view) }
        ))
    }

    /**
     * Passes the item on once the device is connected.
     */
    fun <T> Maybe<T>.waitForConnectivity(): Maybe<Any> =
            flatMap {
                getFirstPresenter(ConnectivityChangesPresenter::class.java)
                        .flatMap { it.observeConnectivity().firstElement() }
                        .filter { it }
            }

    /**
     * Turns a false result into an empty Maybe so later steps run only for true.
     */
    fun Single<Boolean>.filterTrueSingle(): Maybe<Boolean> = filter { it }

    /**
     * Whether agreement blockade dialog should be displayed
     */
    fun shouldAgreementBlockadeDialogBeDisplayed(): Single<Boolean> = Zips.zip3(
            interactor.getAdsDecisionTimestamp(),
            interactor.getUser2(),
            interactor.getConsentsCookie()
    ).flatMapSingleWithCompletable { (timestamp) ->
        if (timestamp > 0 && isOlderThanYear(timestamp))
            // A decision older than a year emits the blockade event first; the zipped values pass
            // on only after it completes.
            interactor.getAgreementBlockadeEvent()
        else
            Completable.complete()
    }.filter { (_, user2, _) ->
        user2.isLoggedIn
    }.filter { (timestamp, _, consent) ->
        // Without a consents cookie a day since the ads decision is enough, otherwise it has to be older than a year.
        if (consent.isEmpty()) {
            isOlderThanDay(timestamp)
        } else {
            isOlderThanYear(timestamp)
        }
    }.map { true }.toSingle(false)

    /**
     * Strictly more than 24 hours; exactly one day does not count.
     */
    fun isOlderThanDay(timestamp: Long) =
            Clock.now() - timestamp > hoursToMillis(24)

    /**
     * A year is fixed at 365 days, ignoring leap years.
     */
    fun isOlderThanYear(timestamp: Long) =
            Clock.now() - timestamp > hoursToMillis(24) * 365

    /**
     * Whether background playing dialog should be displayed.
     */
    fun shouldBackgroundPlayingDialogBeDisplayed() = Zips.zip(
            interactor.getSettings(),
            interactor.getUser2()
    ).map { (settings, user2) ->
        settings.isBackgroundPlayingEnabled && user2.isPremium && !routing.isTvDevice
    }

    /**
     * Whether push permission dialog should be displayed.
     */
    fun shouldPushPermissionDialogBeDisplayed() = interactor.getSettings()
            .map { it.isPushPermissionDialogEnabled && !routing.isTvDevice && !isSeleniumBuild }
}
