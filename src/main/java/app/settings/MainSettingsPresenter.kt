package app.settings

import app.model.User
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.player.util.subscribeSafely
import pl.wp.qualano.util.getFirstPresenterOrError
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

/**
 * Presenter of the settings tab: shows the stored settings, the version and the user, keeps each
 * switch in the settings and opens the screen or page behind each row.
 */
class MainSettingsPresenter(
    interactor: AdsSettingsView,
    routing: SettingsRouter
) : BasePresenter<MainSettingsView, AdsSettingsView, SettingsRouter>(interactor, routing) {

    override fun attachView(view: MainSettingsView) {
        super.attachView(view)
        view.showVersion(routing.getVersionNameAndCode())

        addDisposable(interactor.getSettings().take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely({ view.showSettings(it) }, view::showError))

        addDisposable(interactor.loadUser().toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely({ showUser(it) }, view::showError))

        view.observeSettingsEvents().save { interactor.saveAutoPlaySetup(it) }
        view.observeSettingsChanges().save { interactor.saveBackgroundPlayingSetup(it) }
        view.observeLocationEvents().save { interactor.savePushesSetup(it) }
        view.observeUserEvents().save { interactor.saveCellularUsagePermissionSetup(it) }

        view.observeLoginClicks().route { openLoginSelection() }
        view.observeAboutClicks().route { openPinLogin() }
        view.observeFacebookClicks().route { openFacebookLogin() }
        view.observeProfileClicks().route { openAccountSettings() }
        view.observeAdsClicks().route { openMyPackages() }
        view.observeRulesClicks().route { openTransactionHistory() }
        view.observeSupportClicks().route { openTransactionHelp() }
        view.observeLiveChatClicks().route { openContact() }
        view.observePrivacyClicks().route { startAdsAgreementsEditionScreen() }
        view.observeWelcomeClicks().route { openAgreementsEdition() }
        view.observeSignUpClicks().route { openPrivacyPolicy() }
        view.observeSignInClicks().route { openTermsApp() }
        view.observeContactClicks().route { openTerms() }
        view.observeDevicesClicks().route { openMyDevices() }
        view.observeLicensesClicks().route { openOpenSourceLibraries() }
        addDisposable(view.observeTermsClicks().subscribeSafely({ view.closeScreen() }, view::showError))

        // Logout and account removal go through the main screen's UserChangesPresenter, which closes
        // the sessions and forgets the user; the screen then shows a guest and opens the login selection.
        view.observeBackClicks().changeUser({ logout() }) {
            view.showWelcomeScreen()
            routing.openLiveChat()
            routing.openLoginSelection()
        }
        addDisposable(view.observeDeleteAccountClicks()
            .flatMapSingle { interactor.loadUser() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely({ view.updateUser(it) }, view::showError))
        view.observePackagesClicks().changeUser({ removeAccount() }) { view.showSignOutDialog() }
        view.observeTransactionsClicks().route { openLoginSelection() }
    }

    /**
     * A signed-in user sees the account rows and the logout button, a guest the login button.
     */
    private fun showUser(user: User) = view?.run {
        setUserSignedIn(user.isNotGuest)
        if (user.isNotGuest) {
            showUser(user)
            showLoginRequired()
        } else {
            refreshSettings()
            hideEmptyState()
        }
    }

    /**
     * A failed change is shown and keeps the user; the next confirmation tries again.
     */
    private fun Observable<Unit>.changeUser(change: UserChangesPresenter.() -> io.reactivex.Completable, then: () -> Unit) =
        addDisposable(observeOn(Schedulers.io())
            .concatMapMaybe {
                getFirstPresenterOrError(UserChangesPresenter::class.java)
                    .flatMap { it.change().toSingleDefault(User()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { view?.showError(it) }
                    .toMaybe().onErrorComplete()
            }
            .subscribeSafely({ showUser(it); then() }, { view?.showError(it) }))

    /**
     * Each change of a switch is written on the io scheduler, one after another.
     */
    private fun Observable<app.events3.SelectionChangeEvent>.save(write: (Boolean) -> io.reactivex.Completable) =
        addDisposable(observeOn(Schedulers.io())
            .concatMapCompletable { write(it.isEnabled) }
            .toObservable<Unit>()
            .subscribeSafely(onError = { view?.showError(it) }))

    private fun Observable<Unit>.route(open: SettingsRouter.() -> Unit) =
        addDisposable(subscribeSafely({ routing.open() }, { view?.showError(it) }))
}
