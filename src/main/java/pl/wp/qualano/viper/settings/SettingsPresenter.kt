/*
 * Drives the settings screen: attachView connects the click and switch streams the view exposes to
 * routing, to interactor writes, or to other presenters looked up through ServiceLocator, and
 * keeps each subscription through addDisposable. The settings list and the user-dependent parts of
 * the screen are reloaded each time refreshSettingsEvents emits. attachView sends the first
 * emission itself after subscribing, and refreshSettings sends later ones. Switch changes are
 * stored through the interactor; background playing is also applied to the player and its
 * notification. Outbound links first wait for a leave-app confirmation, and most results are moved
 * onto the Android main thread before they touch the view.
 */
package pl.wp.qualano.viper.settings

import bf.User2
import base.BasePresenter
import gh.Statistic
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.flatMapCompletableWithValue
import pl.wp.qualano.util.logAndIgnoreErrors
import pl.wp.qualano.util.reportEachStatistic
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.connectivity.ConnectivityChangesPresenter
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.player.cast.CastPresenter
import pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter
import vh.Analytics
import pl.wp.qualano.util.ErrorHandler
import vh.ServiceLocator
import ug.Logger
import xo.SettingsInteractor
import xo.SettingsRouting
import xo.SettingsView

/**
 * interactor and routing go to BasePresenter; log is used only to report the logout statistic and
 * the analytics event.
 */
class SettingsPresenter(
    interactor: SettingsInteractor,
    routing: SettingsRouting,
    val log: Logger
) : BasePresenter<SettingsView, SettingsInteractor, SettingsRouting>(interactor, routing) {

    /**
     * Refresh trigger. Being a PublishSubject, it reaches only subscribers that already exist, and
     * each emission makes every getUserAfterRefreshSettings chain fetch the user again.
     */
    val refreshSettingsEvents: PublishSubject<Any> = PublishSubject.create<Any>()
    /**
     * Scroll requests from outside the screen; an emission sent while nothing is subscribed is
     * lost.
     */
    val scrollToAgreementsEvents: PublishSubject<Any> = PublishSubject.create<Any>()

    override fun attachView(view: SettingsView) {
        super.attachView(view)

        this.view?.setupScreen(routing.settingsScreen())

        addDisposable(this.view?.premiumClicks()
                ?.subscribeObservableDefault({ routing.openPremium() }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.contactClicks()
                ?.subscribeObservableDefault({ routing.openContact() }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.privacyClicks()
                ?.subscribeObservableDefault({ routing.openPrivacy() }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.closeClicks()
                ?.subscribeObservableDefault({ routing.back() }, { ErrorHandler.handleError(it, this.view) }))

        // Logout path: report the statistic, look up UserChangesPresenter, run its logout, then
        // wait for the first user from its change stream before showing the logged-out state and
        // opening the start screen.
        addDisposable(this.view?.logoutClicks()
                ?.reportEachStatistic(log,
                        Statistic("logoutSettingsScreenBtnClick"))
                ?.flatMapSingle {
                    // An error from this lookup goes to ErrorHandler and, as with any Rx error,
                    // ends this chain's subscription.
                    ServiceLocator.getFirstPresenterOrError(UserChangesPresenter::class.java)
                }
                ?.flatMapCompletableWithValue { presenter ->
                    presenter.logout()
                }
                ?.flatMapUserChanges()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({
                    this.view?.showLoggedOut()
                    routing.openStartScreen()
                }, { ErrorHandler.handleError(it, this.view) }))

        // The switch value is paired with the current user. The interactor stores the raw switch
        // value before the anonymous-user check on the main thread.
        addDisposable(this.view?.autoPlayChanges()
                ?.map { it.isChecked }
                ?.flatMapSingle {
                    ServiceLocator.zipWithValue(interactor.getUser(), it)
                }
                ?.flatMapCompletableWithValue { (autoPlayEnabled) ->
                    interactor.setAutoPlayEnabled(autoPlayEnabled)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({ (autoPlayEnabled, user) ->
                    if (user.isAnonymous()) {
                        // For example, an anonymous user who turns autoplay on gets the switch
                        // reset and a login-required message; turning it off shows nothing.
                        if (autoPlayEnabled) {
                            this.view?.setAutoPlayChecked(false)
                            this.view?.showAutoPlayLoginRequired()
                        }
                    }
                }, { ErrorHandler.handleError(it, this.view) }))

        // Stores the mobile-data playback choice, then pairs it with ConnectivityChangesPresenter.
        // Only (false, connected now) passes the filter; any true value stops here.
        addDisposable(this.view?.mobileDataPlaybackChanges()
                ?.map { it.isChecked }
                ?.flatMapCompletableWithValue {
                    interactor.setMobileDataPlaybackEnabled(it)
                }
                ?.flatMapSingle {
                    ServiceLocator.getPresenterWithValue(it, ConnectivityChangesPresenter::class.java)
                }
                ?.filter { (isEnabled, presenter) -> !isEnabled && presenter.isConnectedNow }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({ (_, presenter) ->
                    presenter.refreshConnectionState()
                }, { ErrorHandler.handleError(it, this.view) }))

        // Only writes the value; nothing is shown on success, and errors go to ErrorHandler.
        addDisposable(this.view?.autoPlayFromChanges()
                ?.map { it.isChecked }
                ?.flatMapCompletable { isAutoPlayFromEnabled ->
                    interactor.setAutoPlayFromEnabled(isAutoPlayFromEnabled)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeCompletableDefault({ ErrorHandler.handleError(it, this.view) }))

        // Background playing: reset the switch if the user cannot play in background, store the
        // effective value (switch AND canPlayInBackground), start or pause the player with it,
        // then hide the player notification.
        addDisposable(this.view?.backgroundPlayingChanges()
                ?.map { it.isChecked }
                ?.flatMapSingle {
                    ServiceLocator.zipWithValue(interactor.getUser(), it)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { (backgroundPlayingEnabled, user) ->
                    if (!user.canPlayInBackground()) {
                        // For example, a user who cannot play in background turns the switch on:
                        // the switch is reset, a message is shown, and the value stored and
                        // applied downstream is false.
                        if (backgroundPlayingEnabled) {
                            this.view?.setBackgroundPlayingChecked(false)
                            this.view?.showBackgroundPlayingUnavailable()
                        }
                    }
                }
                ?.map { (backgroundPlayingEnabled, user) ->
                    backgroundPlayingEnabled && user.canPlayInBackground()
                }
                ?.flatMapCompletableWithValue { isEnabled ->
                    interactor.setBackgroundPlayingEnabled(isEnabled)
                }
                ?.flatMapCompletableWithValue { isEnabled ->
                    applyBackgroundPlaying(isEnabled)
                }
                ?.flatMapCompletableWithValue {
                    // Runs only after the value has been stored and applied to the player.
                    dismissPlayerNotification()
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(onError = { ErrorHandler.handleError(it, this.view) }))

        // Each refresh signal subscribes to interactor.settings, and every settings value it emits
        // is shown on the main thread.
        refreshSettingsEvents
                .flatMap {
                    interactor.settings
                }
                .observeOn(AndroidSchedulers.mainThread())
                .let { settingsStream ->
                    addDisposable(settingsStream
                            .subscribeObservableDefault({ settings ->
                                this.view?.showSettings(settings)
                            }, { ErrorHandler.handleError(it, this.view) }))
                }

        // distinctUntilChanged is per subscription: two refreshes with the same eligibility call
        // setEligibleForAds only once.
        getUserAfterRefreshSettings()
                .map { user ->
                    user.isEligibleForAds()
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .let { adsEligibility ->
                    addDisposable(adsEligibility
                            .subscribeObservableDefault({ eligibleForAds ->
                                this.view?.setEligibleForAds(eligibleForAds)
                            }, { ErrorHandler.handleError(it, this.view) }))
                }

        getUserAfterRefreshSettings()
                .map { user ->
                    !user.isAnonymous()
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .let { premiumBenefitsPhase ->
                    addDisposable(premiumBenefitsPhase
                            .subscribeObservableDefault({ isFreemiumOrPremium ->
                                this.view?.setFreemiumOrPremium(isFreemiumOrPremium)
                            }, { ErrorHandler.handleError(it, this.view) }))
                }

        // No distinctUntilChanged here, so every refresh reapplies the button, email and
        // background-playing state.
        getUserAfterRefreshSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { user ->
                    if (user.isAnonymous()) {
                        this.view?.showBackgroundPlayingPremium()
                    }
                }
                .doOnNext { user ->
                    if (!user.canPlayInBackground()) {
                        // This chain only hides the switch; nothing in this class shows it again.
                        this.view?.hideBackgroundPlayingSwitch()
                    }
                }
                .let { userChanges ->
                    addDisposable(userChanges
                            .subscribeObservableDefault({ user ->
                                if (user.isAnonymous()) {
                                    this.view?.showLoginButton()
                                    this.view?.hideUserEmail()
                                } else {
                                    this.view?.showLogoutButton()
                                    // A null, empty or whitespace-only email hides the email row
                                    // instead of showing it.
                                    if (user.email().isNullOrBlank()) {
                                        this.view?.hideUserEmail()
                                    } else {
                                        this.view?.showUserEmail(user)
                                    }
                                }
                            }, { ErrorHandler.handleError(it, this.view) }))
                }

        addDisposable(this.view?.appSettingsClicks()
                ?.subscribeObservableDefault({
                    routing.openAppSettings()
                }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.adConsentsClicks()
                ?.doOnNext {
                    // The analytics event is sent before routing opens the consent screen.
                    Analytics.trackEvent(log, "zgody_reklamowe")
                }
                ?.subscribeObservableDefault({
                    routing.openAdConsents()
                }, { ErrorHandler.handleError(it, this.view) }))

        scrollToAgreementsEvents
                .observeOn(AndroidSchedulers.mainThread())
                .let { scrollToAgreements ->
                    addDisposable(scrollToAgreements
                            .subscribeObservableDefault({ this.view?.scrollToAgreements() }, { ErrorHandler.logError(it) }))
                }

        addDisposable(this.view?.buyPremiumClicks()
                ?.subscribeObservableDefault({
                    routing.openPremiumPurchase()
                }, { ErrorHandler.handleError(it, this.view) }))

        // The user is fetched again on every click, so the choice between login and account
        // follows the current user.
        addDisposable(this.view?.editAccountClicks()
                ?.flatMapSingle {
                    interactor.getUser()
                }
                ?.subscribeObservableDefault({ user ->
                    if (user.isAnonymous()) {
                        routing.openLogin()
                    } else {
                        routing.openAccount()
                    }
                }, { ErrorHandler.handleError(it, this.view) }))

        // Uses the same signed-in test as the freemium/premium chain, but through its own
        // subscription and its own getUser call.
        getUserAfterRefreshSettings()
                .map { user ->
                    !user.isAnonymous()
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .let { loginButtonState ->
                    addDisposable(loginButtonState
                            .subscribeObservableDefault({ userSignedIn ->
                                this.view?.setUserSignedIn(userSignedIn)
                            }, { ErrorHandler.handleError(it, this.view) }))
                }

        // Links that leave the app go through awaitLeaveConfirmation; without a confirmation no
        // routing happens.
        addDisposable(this.view?.contactFeedbackClicks()
                ?.let { contactFeedbackClick -> awaitLeaveConfirmation(contactFeedbackClick) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({
                    routing.openContactFeedback()
                }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.rateClicks()
                ?.let { rateClick -> awaitLeaveConfirmation(rateClick) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({
                    routing.openRateApp()
                }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.shareClicks()
                ?.let { shareClick -> awaitLeaveConfirmation(shareClick) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({
                    routing.openShare()
                }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.helpClicks()
                ?.let { helpClick -> awaitLeaveConfirmation(helpClick) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({
                    routing.openHelp()
                }, { ErrorHandler.handleError(it, this.view) }))

        addDisposable(this.view?.termsClicks()
                ?.subscribeObservableDefault({
                    routing.openTerms()
                }, { ErrorHandler.handleError(it, this.view) }))

        // Must come after all subscriptions above; an earlier emission would not reach the
        // PublishSubject subscribers, and the screen would stay empty until the next refresh.
        refreshSettingsEvents.onNext(Unit)
    }

    /**
     * Each call builds a new chain. attachView subscribes four of them, so one refresh leads to
     * four getUser calls.
     */
    fun getUserAfterRefreshSettings(): Observable<User2> =
            refreshSettingsEvents
                    .observeOn(ga.a_2.c())
                    .flatMapSingle { interactor.getUser() }

    /**
     * Hides the notifications of the first PlayerNotificationPresenter if one exists; when none
     * exists it completes without doing anything. Errors are passed to logAndIgnoreErrors.
     */
    fun dismissPlayerNotification(): Completable =
            ServiceLocator.getFirstOrNonePresenter(PlayerNotificationPresenter::class.java)
                    .doOnSuccess { presenter ->
                        presenter.hidePlayerNotifications()
                    }
                    .ignoreElement()
                    .logAndIgnoreErrors()

    /**
     * Looks up PlayerPresenter, pairs it with the CastPresenter lookup result, and on the main
     * thread plays or pauses the local player to match isEnabled.
     */
    fun applyBackgroundPlaying(isEnabled: Boolean): Completable =
            ServiceLocator.getFirstPresenterOrError(PlayerPresenter::class.java)
                    .flatMap { playerPresenter ->
                        ServiceLocator.getPresenters(CastPresenter::class.java)
                                .map { playerPresenter to it }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { (playerPresenter, castResult) ->
                        if (castResult.value == null || !castResult.value!!.isCasting) {
                            if (isEnabled) {
                                playerPresenter.play()
                            } else {
                                playerPresenter.pause()
                            }
                        }
                    }
                    .ignoreElement()
                    .logAndIgnoreErrors()

    /**
     * Public trigger that reloads the settings and every user-dependent chain subscribed in
     * attachView.
     */
    fun refreshSettings() {
        refreshSettingsEvents.onNext(Unit)
    }

    // Shows the leave-app dialog for each click and emits once it is confirmed; a dismissed dialog emits nothing.
    fun awaitLeaveConfirmation(clicks: Observable<Unit>): Observable<Unit> =
            clicks
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { view?.showLeaveAppDialog() }
                    .observeOn(ga.a_2.c())
                    .switchMapMaybe {
                        // switchMapMaybe drops the wait for an earlier dialog when a new click
                        // arrives, so only the latest dialog's confirmation can pass.
                        view?.leaveAppConfirmations()
                                ?.takeUntil(view?.leaveAppDialogDismissals())
                                ?.firstElement()
                    }

    /**
     * Switches each presenter to its user-change stream, limited to the first user it emits.
     */
    fun Observable<UserChangesPresenter>.flatMapUserChanges(): Observable<User2> =
            flatMap { it.userChangesStream().take(1L) }

}
