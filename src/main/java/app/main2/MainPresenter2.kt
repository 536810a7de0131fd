/*
 * Watches connection-type changes from the routing once a view attaches, and shows or closes the
 * cellular-usage dialog when stored settings forbid cellular use. Consecutive equal events are
 * skipped, and each event is paired with freshly fetched settings whose cellular flag decides
 * whether it passes. Passing events reach the main thread: cellular types show the dialog, and
 * Wi-Fi closes a visible dialog and notifies the view if it implements WifiCallback. The
 * subscription joins the base presenter's disposables, and the other methods pass straight through
 * to the routing.
 */
package app.main2

import base.BasePresenter

import app.view2.Presenter

import pl.wp.qualano.data.entity.ConnectionType
import pl.wp.qualano.viper.main.MainScreenView

import app.core.handleError
import app.core.pairWithOriginalEvent
import pl.wp.qualano.util.subscribeObservableDefault

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MainPresenter2(interactor: SettingsInteractor2, routing: MainRouting)
    : BasePresenter<MainScreenView, SettingsInteractor2, MainRouting>(interactor, routing), Presenter<MainScreenView> {

    override fun attachView(attachingView: MainScreenView) {
        super.attachView(attachingView)

        val connections = routing.connectionChanges()
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
            .switchMap { interactor.getSettings().pairWithOriginalEvent(it)}
            .filter { !it.second.isCellularUsageAllowed }
            .map { it.first }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({
                    when (it.connectionType) {
                        ConnectionType.CELLULAR_2G, ConnectionType.CELLULAR_3G, ConnectionType.CELLULAR_4G, ConnectionType.CELLULAR_5G -> {
                            routing.showDialog()
                        }
                        ConnectionType.WIFI -> {
                            if (routing.isDialogVisible()) {
                                routing.dismissDialog()
                                (view() as? WifiCallback)?.onWifiConnected()
                            }
                        }
                        else -> {
                            //NO-OP
                        }
                    }
            },
            { it.handleError() })

        addDisposable(connections)
    }

    fun observeConnectivity(): Observable<Boolean> {
        return routing.connectivityStatus()
    }

    fun isCellularConnection(): Boolean {
        return routing.isCellularConnection()
    }

    fun showCellularDialog() {
        routing.showDialog()
    }
}
