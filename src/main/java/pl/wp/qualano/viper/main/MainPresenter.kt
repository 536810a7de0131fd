package pl.wp.qualano.viper.main

import app.routing.CodeRoute
import app.routing.ListRoute
import app.routing.PackagesRoute
import app.routing.TvRoute
import app.routing.VodRoute
import app.view2.Presenter
import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeObservableDefault

/**
 * The main screen: switches the tabs the user picks, opens the routes of deep links, leaves full
 * screen or closes the app on back, and carries out the tab and navigation requests of the other
 * screens' presenters, which find it on the presenter bus.
 */
class MainPresenter(
    interactor: MainInteractor2,
    routing: MainView
) : BasePresenter<MainScreenView, MainInteractor2, MainView>(interactor, routing), Presenter<MainScreenView> {

    private var lastBackAtRootMillis = 0L

    val startupChannels get() = routing.observePushStartupChannel()

    override fun attachView(view: MainScreenView?) {
        super.attachView(view)

        addDisposable(view?.observeSelectedTab()
            ?.subscribeObservableDefault({ openTab(it) }, { ErrorHandler.handle(it, view) }))

        // Each link resolves on io; a link that matches no route is dropped.
        addDisposable(routing.observeUriLinks()
            .observeOn(Schedulers.io())
            .concatMapMaybe { interactor.resolveUri(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({ openRoute(it) }, { ErrorHandler.handle(it, view) }))

        // Back at the root emits the current state: full screen is left first, then a second back
        // within two seconds closes the app.
        addDisposable(view?.observeFullScreenState()
            ?.subscribeObservableDefault({ onBackAtRoot(it) }, { ErrorHandler.handle(it, view) }))

        addDisposable(view?.observeChannelInfo()
            ?.subscribeObservableDefault({ routing.showNavigationBanner() }, { ErrorHandler.handle(it, view) }))

        // A consent string the consent page returns is kept as the consents cookie of the app's requests.
        addDisposable(routing.observeTitle()
            .observeOn(Schedulers.io())
            .concatMapCompletable { interactor.saveConsent(it) }
            .subscribe({}, { ErrorHandler.handle(it, view) }))
    }

    fun showTab(tab: MainTab) {
        view?.navigateToTab(tab)
    }

    fun showTvPage() = routing.openTvTab()

    fun showSettings() = routing.openSettingsTab()

    fun openChannelEpg(channelId: Int, initialDateTime: DateTime) = routing.openEpgChannel(channelId, initialDateTime)

    fun changeFullScreenState(fullScreenState: FullScreenState) {
        view?.setFullScreenState(fullScreenState)
    }

    fun setBottomNavigationLocked(locked: Boolean) {
        view?.setLocked(locked)
    }

    fun hideNavigation() {
        view?.onPlayerPaused()
    }

    fun showNavigation() {
        view?.onPlayerClosed()
    }

    fun resumeTvPlayback() {
        view?.resumePlayer()
    }

    private fun openTab(tab: MainTab) = when (tab) {
        MainTab.TV -> routing.openTvTab()
        MainTab.EPG -> routing.openEpgTab()
        MainTab.LIBRARY -> routing.openLibraryTab()
        MainTab.SETTINGS -> routing.openSettingsTab()
        MainTab.BUY_PACKAGE -> routing.openBuyPackageTab()
    }

    private fun openRoute(route: Any) {
        when (route) {
            is TvRoute -> {
                if (route.favourites) routing.showVelmeTec() else routing.showAllChannels()
                showTab(MainTab.TV)
            }
            is VodRoute, is ListRoute -> showTab(MainTab.LIBRARY)
            is PackagesRoute -> showTab(MainTab.BUY_PACKAGE)
            is CodeRoute -> routing.showPinLogin()
        }
    }

    private fun onBackAtRoot(fullScreenState: FullScreenState) {
        if (fullScreenState == FullScreenState.ON) {
            view?.setFullScreenState(FullScreenState.OFF)
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastBackAtRootMillis < 2000) {
            routing.finishTask()
        } else {
            lastBackAtRootMillis = now
            view?.resumePlayer()
        }
    }
}
