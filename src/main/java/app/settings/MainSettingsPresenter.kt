package app.settings

import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.player.util.subscribeSafely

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
            .subscribeSafely({ user ->
                view.setUserSignedIn(user.isNotGuest)
                if (user.isNotGuest) view.showUser(user) else view.refreshSettings()
            }, view::showError))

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
    }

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
