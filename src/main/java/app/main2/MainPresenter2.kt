package app.main2

import base.BasePresenter

import app.view2.Presenter

import pl.wp.qualano.data.entity.ConnectionType
import pl.wp.qualano.viper.main.MainScreenView

import app.extensions.handleError
import app.extensions.pairWithOriginalEvent
import app.extensions.subscribeBy

import io.reactivex.Observable

class MainPresenter2(interactor: SettingsInteractor2, routing: MainRouting)
    : BasePresenter<MainScreenView, SettingsInteractor2, MainRouting>(interactor, routing), Presenter<MainScreenView> {

    override fun attachView(attachingView: MainScreenView) {
        super.attachView(attachingView)

        // distinctUntilChanged drops repeated events, and switchMap drops a pending settings
        // lookup when a newer event arrives.
        val connections = routing().connectionChanges()
            .observeOn(ll.a_2.c())
            .distinctUntilChanged()
            .switchMap { interactor().getSettings().pairWithOriginalEvent(it)}
            .filter { !it.second.isCellularUsageAllowed }
            .map { it.first }
            .observeOn(al.a_2.a())
            .subscribeBy({
                    when (it.connectionType) {
                        ConnectionType.CELLULAR_2G, ConnectionType.CELLULAR_3G, ConnectionType.CELLULAR_4G, ConnectionType.CELLULAR_5G -> {
                            routing().showDialog()
                        }
                        ConnectionType.WIFI -> {
                            // On wifi, the dialog is dismissed and the view notified only when the
                            // dialog is showing.
                            if (routing().isDialogVisible()) {
                                routing().dismissDialog()
                                (view() as? WifiCallback)?.onWifiConnected()
                            }
                        }
                        else -> {
                            //NO-OP
                        }
                    }
            },
            { handleError(it) })

        // Registered so the subscription ends when the presenter releases its disposables.
        addDisposable(connections)
    }

    fun observeConnectivity(): Observable<Boolean> {
        return routing().connectivityStatus()
    }

    fun isCellularConnection(): Boolean {
        return routing().isCellularConnection()
    }

    fun showCellularDialog() {
        routing().showDialog()
    }
}
