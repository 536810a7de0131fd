/*
 * Decides on view attach which startup dialogs the main screen shows: push permission, background
 * playing, agreement blockade, flexible update info and card verification. It also wires update
 * checks and playback-driven update refreshes. Each decision is an Rx chain over interactor reads,
 * done off the main thread, with routing called on the main thread. Every subscription is
 * registered through addToDisposables. The blockade check gates the update-info chain, so update
 * prompts proceed only when no blockade is due.
 */
package pl.wp.qualano.viper.main.startup_dialogs

import app.core.handleErrorInView
import app.core.hoursToMillis
import app.core.reportError
import base.BasePresenter
import common.isSeleniumBuild
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.util.bundleWith
import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.util.flatMapCompletableElement
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.getFirstPresenterMaybe
import pl.wp.qualano.util.flatMapSingleWithCompletable
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.updateprovider.UpdateType
import app.main2.MainPresenter2
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.rxkotlin.Singles
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.tv.TvSyncPresenter
import java.util.NoSuchElementException

class StartupDialogsPresenter(interactor: StartupDialogsInteractor,
                              routing: StartupDialogsRouting)
    : BasePresenter<MainScreenView, StartupDialogsInteractor, StartupDialogsRouting>(interactor, routing) {

    /**
     * Thin public wrapper over addDisposable; every subscription made in attachView goes through
     * it.
     */
    fun addToDisposables(disposable: Disposable) {
        addDisposable(disposable)
    }

    override fun attachView(view: MainScreenView?) {
        super.attachView(view)

        // filterTrueSingle turns false into an empty Maybe, so neither callback runs and routing
        // is only called when the dialog is due.
        val shouldDisplayPushDialog = shouldPushPermissionDialogBeDisplayed()
                .subscribeOn(Schedulers.io())
                .filterTrueSingle()
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(shouldDisplayPushDialog.subscribeBy(
                onSuccess = { routing.showPushPermission() },
                onError = { it.handleErrorInView(view) }))

        // The flag-saving step sits before observeOn, so it runs on the io scheduler; if it fails,
        // onError fires instead of routing.showBackgroundPlaying.
        val shouldDisplayBackgroundPlayingDialog = shouldBackgroundPlayingDialogBeDisplayed()
                .subscribeOn(Schedulers.io())
                .filterTrueSingle()
                .flatMapCompletableElement { interactor.saveBackgroundPlayingDialogShouldBeVisibleNoMore() }
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(shouldDisplayBackgroundPlayingDialog.subscribeBy(
                onSuccess = { routing.showBackgroundPlaying() },
                onError = { it.handleErrorInView(view) }))

        // waitForConnectivity holds a true result until MainPresenter2 reports being connected. It
        // then saves the current time as the update timestamp, which the day and year windows
        // below are measured from.
        val shouldDisplayBlockadeDialog = shouldAgreementBlockadeDialogBeDisplayed()
                .filterTrueSingle()
                .subscribeOn(Schedulers.io())
                .waitForConnectivity()
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(shouldDisplayBlockadeDialog.flatMapCompletableElement {
            interactor.saveUpdateTimestamp(System.currentTimeMillis())
        }.subscribeBy(
                onSuccess = { routing.showAgreementBlockade() },
                onError = { it.handleErrorInView(view) }))

        // Runs the blockade check again and observes update info only when it yields false. Each
        // FLEXIBLE info is paired with shouldShowUpdate. The counter is incremented for every such
        // info, shown or not, and only pairs whose second value is true reach routing.
        val showUpdatesObservable = shouldAgreementBlockadeDialogBeDisplayed()
                .filter { shouldAgreementBeDisplayed -> !shouldAgreementBeDisplayed }
                .flatMapObservable { routing.observeUpdateInfo() }
                .filter { it.updateType == UpdateType.FLEXIBLE }
                .flatMapSingle { interactor.shouldShowUpdate().bundleWith(it) }
                .flatMapCompletableObservable { interactor.incrementUpdateCounter() }
                .filter { it.second }
                .map { it.first }
                .subscribeOn(Schedulers.io())

        addToDisposables(showUpdatesObservable.subscribeBy(
                onNext = { routing.showUpdateInfo(it) },
                onError = { it.reportError() }))

        // Each startup event triggers an update check on io; the first error ends the chain and is
        // reported.
        addToDisposables(routing.getStartupEvents()
                .observeOn(Schedulers.io())
                .flatMapCompletable { routing.checkUpdates() }
                .subscribeCompletableDefault({ it.reportError() }))

        // The view is read at emission time, so restorePlayer is skipped if it is null then.
        addToDisposables(routing.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ view?.restorePlayer() }, { it.reportError() }))

        // With a null view no subscription is made. Otherwise each playback-state emission resets
        // the update counter and then refreshes updates on the main thread.
        view?.observePlaybackState()
                ?.observeOn(Schedulers.io())
                ?.flatMapCompletableObservable { interactor.resetUpdateCounter() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({ routing.refreshUpdates() }, { it.reportError() })
                ?.let { addToDisposables(it) }

        // If no TvSyncPresenter exists, the empty Maybe completes and the user stream starts at
        // once. Any failure of singleOrError, whether zero or several UserChangesPresenters,
        // becomes a NoSuchElementException. distinct on id starts card verification at most once
        // per user id for this attach.
        val userDialogVisibility = Moviper.getInstance().getPresenters(TvSyncPresenter::class.java)
                .firstElement()
                .observeOn(Schedulers.io())
                .flatMapCompletable { it.buildReadyCompletable() }
                .andThen(Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
                        .singleOrError()
                        .onErrorResumeNext { _: Throwable -> NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle() }
                        .flatMapObservable { it.userChangesStream() }
                        .distinct { user -> user.id }
                        .filter { user -> user.isNotGuest }
                        .filter { user -> user.isVerificationPending })
                .observeOn(AndroidSchedulers.mainThread())

        addToDisposables(userDialogVisibility.subscribeBy(
                onNext = { routing.startCardVerification() },
                onError = { it.handleErrorInView(view) }
        ))
    }

    /**
     * Passes the item on once the device is connected.
     */
    fun <T> Maybe<T>.waitForConnectivity(): Maybe<Any> =
            flatMap {
                // The original item is discarded and replaced by true, hence Maybe<Any>. Without a
                // registered MainPresenter2, or if connectivity never turns true, nothing is
                // emitted.
                getFirstPresenterMaybe(MainPresenter2::class.java)
                        .flatMap { it.observeConnectivity().filter { connected -> connected }.firstElement() }
                        .filter { it }
            }

    /**
     * Maps false to an empty Maybe and passes true through.
     */
    fun Single<Boolean>.filterTrueSingle(): Maybe<Boolean> = filter { it }

    /**
     * Whether agreement blockade dialog should be displayed
     */
    fun shouldAgreementBlockadeDialogBeDisplayed(): Single<Boolean> = Singles.zip(
            interactor.getUpdateTimestamp(),
            interactor.getUserDetails(),
            interactor.observeConsents()
    ).flatMapSingleWithCompletable { (timestamp) ->
        if (timestamp > 0 && isOlderThanYear(timestamp))
            // Only a positive timestamp more than a year old saves cookie consents, and this
            // happens before the guest and age filters run.
            interactor.saveCookieConsents()
        else
            Completable.complete()
    }.filter { (_, user, _) ->
        user.isNotGuest
    }.filter { (timestamp, _, consent) ->
        // Without a consents cookie a day since the ads decision is enough, otherwise it has to be older than a year.
        if (consent.isEmpty()) {
            // Trace: timestamp 0 with empty consents makes the difference the full current epoch
            // time, which exceeds a day, so a non-guest gets true. Guests are filtered out, and
            // toSingle(false) turns that into false.
            isOlderThanDay(timestamp)
        } else {
            isOlderThanYear(timestamp)
        }
    }.map { true }.toSingle(false)

    /**
     * The comparison is strict, so an age of exactly 24 hours returns false.
     */
    fun isOlderThanDay(timestamp: Long) =
            System.currentTimeMillis() - timestamp > 24.hoursToMillis()

    /**
     * A year is taken as 365 days of 24 hours, with no leap-day allowance.
     */
    fun isOlderThanYear(timestamp: Long) =
            System.currentTimeMillis() - timestamp > 24.hoursToMillis() * 365

    /**
     * Whether background playing dialog should be displayed.
     */
    fun shouldBackgroundPlayingDialogBeDisplayed() = Singles.zip(
            interactor.getSettings(),
            interactor.getUserDetails()
    ).map { (settings, user2) ->
        settings.shouldBackgroundPlayingDialogBeDisplayed && user2.isPremium && !routing.isTvDevice
    }

    /**
     * Whether push permission dialog should be displayed.
     */
    fun shouldPushPermissionDialogBeDisplayed() = interactor.getSettings()
            .map { it.shouldPushPermissionDialogBeDisplayed && !routing.isTvDevice && !isSeleniumBuild && !isSeleniumBuild }
}
