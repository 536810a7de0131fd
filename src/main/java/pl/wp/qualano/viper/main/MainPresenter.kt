package pl.wp.qualano.viper.main

import android.net.Uri
import app.routing.CodeRoute
import app.routing.ListRoute
import app.routing.PackagesRoute
import app.routing.TvRoute
import app.routing.VodRoute
import app.core.presenterSingleOrError
import app.events3.ChannelSelection
import app.view2.Presenter
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.Maybe
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.buy_package.BuyPackagePresenter
import pl.wp.qualano.viper.player.PlayerPresenter

/**
 * The main screen: switches the tabs the user picks, opens the routes of deep links (a link's channel
 * and a push's channel play on the TV tab), leaves full screen or closes the app on back, and carries
 * out the tab and navigation requests of the other screens' presenters, which find it on the presenter
 * bus. On attach it checks the device for root, opens the lite cover when the promo check says so and
 * the agreements blockade for a user whose agreements the server marks as required.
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

        // Each link resolves on io; a link that matches no route is dropped. A dynamic link's link goes the
        // same way; a failed dynamic-link lookup (no Play services) is only logged.
        addDisposable(Observable.merge(routing.observeUriLinks(), routing.observeDynamicLinks()
                .flatMapMaybe { Maybe.fromCallable<Uri> { it.link } }.doOnError(ErrorHandler::log).onErrorResumeNext(Observable.empty()))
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

        // A push's channel plays on a phone; a TV's live page plays its own.
        addDisposable(startupChannels.filter { !routing.isTablet() }
            .subscribeObservableDefault({ play(interactor.getChannelById(it.channelId)) }, { ErrorHandler.handle(it, view) }))

        addDisposable(interactor.checkRoot().subscribe({}, { ErrorHandler.log(it) }))

        addDisposable(interactor.isLoggedIn()
            .filter { it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (routing.isTablet()) routing.showAtvValbeLia() else routing.showLiteCoverBottomSheet() },
                { ErrorHandler.handle(it, view) }))

        addDisposable(interactor.observeUserState()
            .filter { it.userAgreements.isGdprAgreementRequired }
            .firstElement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ routing.showAgreementsBlockade() }, { ErrorHandler.handle(it, view) }))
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
                route.channelSlug?.let { play(interactor.getChannelBySlug(it)) }
            }
            is VodRoute, is ListRoute -> showTab(MainTab.LIBRARY)
            // The package list releases the TV tab's player as it opens: it opens once the player is there.
            is PackagesRoute -> addDisposable(player().subscribe({
                showTab(MainTab.BUY_PACKAGE)
                route.packageId?.let { id -> addDisposable(presenterSingleOrError(BuyPackagePresenter::class.java)
                    .subscribe({ it.selectPackageId(id) }, { ErrorHandler.handle(it, view) })) }
            }, { ErrorHandler.handle(it, view) }))
            is CodeRoute -> routing.showPinLogin()
        }
    }

    /** The TV tab's player, once it is on the presenter bus (at the app's start the TV tab comes after the link). */
    private fun player(): Maybe<PlayerPresenter> = Observable.interval(0, 100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .concatMapMaybe { Moviper.getInstance().getPresenters(PlayerPresenter::class.java).firstElement() }
        .firstElement()

    /**
     * The channel is handed to the TV tab's player as a channel picked from the list is, once the player is there.
     */
    private fun play(channel: Observable<Channel>) {
        addDisposable(channel.firstElement()
            .subscribeOn(Schedulers.io())
            .flatMap { found -> player().map { found to it } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (found, player) -> player.handlePlaybackEvent(ChannelSelection.Selected.Manual(found)) },
                { ErrorHandler.handle(it, view) }))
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
