/*
 * Handles the cellular usage prompt. Each turn-on event stores a granted permission through the
 * interactor and then dismisses the view. Each turn-off event stores a refused permission and then
 * navigates back. Results are moved to the Android main thread before the view or routing is
 * touched, and errors from either chain go to ErrorHandler.
 */
package pl.wp.qualano.viper.cellular_usage

import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservableDefault
import cellularusage.CellularUsageRouting
import cellularusage.CellularUsageView
import pl.wp.qualano.util.ErrorHandler

class CellularUsagePresenter(interactor: CellularUsageInteractor, routing: CellularUsageRouting)
    : BasePresenter<CellularUsageView, CellularUsageInteractor, CellularUsageRouting>(interactor, routing) {

    override fun attachView(attachingView: CellularUsageView?) {
        super.attachView(attachingView)

        // Both subscriptions read the inherited view property, not the attachingView parameter.
        addDisposable(view?.turnOnEvents()?.let {
            subscribeObservableDefault(
                    it.flatMapCompletableObservable { interactor.saveCellularUsagePermission(true) }
                        .observeOn(AndroidSchedulers.mainThread()),
                    { view?.dismiss() },
                    { ErrorHandler.handleError(it, view) })
        })

        addDisposable(view?.turnOffEvents()?.let {
            subscribeObservableDefault(
                    it.flatMapCompletableObservable { interactor.saveCellularUsagePermission(false) }
                        .observeOn(AndroidSchedulers.mainThread()),
                    { routing.navigateBack() },
                    { ErrorHandler.handleError(it, view) })
        })
    }
}
