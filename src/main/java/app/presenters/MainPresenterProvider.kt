/*
 * Chooses the main screen's presenter group by device type. Television is checked before mobile,
 * and any other device falls to the last branch. Three dependencies arrive wrapped and are
 * unwrapped with get() only inside branches that list them, so paymentsPresenter is read only in
 * the fallback and videoSessionPresenter only on television.
 */
package app.presenters

import app.analytics.UserIdentityPresenter
import app.clock2.CurrentTimePresenter
import app.startup.MainPresenter2
import connectivity.ConnectivityChangesPresenter
import main.startup.MainStartupPresenter
import app.view2.Presenter
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.main.MainScreenView
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import purchaseflow.UserChangesFlowPresenter
import util.DeviceTypeChecker
import util.presenterGroup
import vod.playback.VodPlaybackPresenter

class MainPresenterProvider {

    // Each device type gets its own set and order of presenters
    fun createMainPresenter(
        deviceTypeChecker: DeviceTypeChecker,
        tvSynchronizationPresenter: TvSyncPresenter,
        mainPresenter: MainPresenter,
        userChangesPresenter: UserChangesPresenter,
        startupDialogsPresenter: MainPresenter2,
        connectivityChangesPresenter: ConnectivityChangesPresenter,
        autoPlayPresenter: MainStartupPresenter,
        epgSynchronizationPresenter: CurrentTimePresenter,
        paymentsPresenter: oi.a_2<UserChangesFlowPresenter>,
        videoSessionPresenter: oi.a_2<VodPlaybackPresenter>,
        smartlookUserPresenter: oi.a_2<UserIdentityPresenter>
    ): Presenter<MainScreenView> = when {
        // Television drops autoPlayPresenter, epgSynchronizationPresenter and paymentsPresenter,
        // adds videoSessionPresenter, and puts mainPresenter last, after the other six.
        deviceTypeChecker.isTelevision() -> presenterGroup(
            tvSynchronizationPresenter,
            userChangesPresenter,
            startupDialogsPresenter,
            connectivityChangesPresenter,
            videoSessionPresenter.get(),
            smartlookUserPresenter.get(),
            mainPresenter
        )
        // Mobile matches the fallback list below with paymentsPresenter removed, so mainPresenter
        // sits third here and fourth there; neither list includes videoSessionPresenter.
        deviceTypeChecker.isMobile() -> presenterGroup(
            tvSynchronizationPresenter,
            userChangesPresenter,
            mainPresenter,
            startupDialogsPresenter,
            connectivityChangesPresenter,
            autoPlayPresenter,
            epgSynchronizationPresenter,
            smartlookUserPresenter.get()
        )
        else -> presenterGroup(
            tvSynchronizationPresenter,
            userChangesPresenter,
            paymentsPresenter.get(),
            mainPresenter,
            startupDialogsPresenter,
            connectivityChangesPresenter,
            autoPlayPresenter,
            epgSynchronizationPresenter,
            smartlookUserPresenter.get(),
        )
    }
}
