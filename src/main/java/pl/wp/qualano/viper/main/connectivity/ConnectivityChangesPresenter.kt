/*
 * On attach, watches connection changes and reacts whenever the device turns out to be
 * disconnected. Each distinct connectivity state is paired with the interactor's settings, only
 * disconnected states pass, and the first element of the pair picks the route by its
 * ConnectionType. Cellular opens connection settings, while Wi-Fi swaps an open no-connection
 * route for the view's own notice. The other methods delegate straight to the routing.
 */
package pl.wp.qualano.viper.main.connectivity

import base.BasePresenter
import g9.o_2
import pl.wp.qualano.data.entity.ConnectionType
import pl.wp.qualano.util.subscribeObservableDefault
import vh.combineWith
import vh.reportError
import wm.HttpSessionView
import ym.ConnectivityInteractor
import ym.ConnectivityRouting

class ConnectivityChangesPresenter(
    interactor: ConnectivityInteractor,
    routing: ConnectivityRouting
) : BasePresenter<HttpSessionView, ConnectivityInteractor, ConnectivityRouting>(
    interactor,
    routing
) {

    override fun attachView(attachingView: HttpSessionView) {
        super.attachView(attachingView)
        routing()
            .connectionChanges()
            .observeOn(ga.a_2.c())
            .distinctUntilChanged()
            .switchMap { interactor()
                .getSettings()
                .combineWith(it) }
            .filter { (_, connectivity) -> !connectivity.isConnected }
            .map { (provider, _) -> provider }
            .observeOn(j9.a_2.a())
            .subscribeObservableDefault({
                when (it.type) {
                    ConnectionType.CELLULAR_2G,
                    ConnectionType.CELLULAR_3G,
                    ConnectionType.CELLULAR_4G,
                    ConnectionType.CELLULAR_5G -> routing().openConnectionSettings()
                    // Acts only when the routing's no-connection screen is open: it is closed
                    // first, then the view shows its own notice; otherwise nothing happens.
                    ConnectionType.WIFI -> if (routing().isNoConnectionShown()) {
                        routing().closeNoConnection()
                        view()?.showNoConnection()
                    }
                    else -> Unit
                }
            }, { reportError(it) })
            .let { addSubscription(it) }
    }

    fun getConnectivityChanges(): o_2<Boolean> = routing().connectivityChanges()

    fun isConnectedNow() = routing().isConnected()

    fun reconnect() = routing().openConnectionSettings()
}
