package pl.wp.qualano.viper.cellular_usage

import base.BasePresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.logErrorsWith
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.settings.SettingsPresenter
import cellularusage.CellularUsageInteractor
import cellularusage.CellularUsageRouting
import cellularusage.CellularUsageView
import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator

class CellularUsagePresenter(interactor: CellularUsageInteractor, routing: CellularUsageRouting)
    : BasePresenter<CellularUsageView, CellularUsageInteractor, CellularUsageRouting>(interactor, routing) {

    /**
     * The parameter is attachingView, but the subscriptions below read the view property that
     * super.attachView set.
     */
    override fun attachView(attachingView: CellularUsageView?) {
        super.attachView(attachingView)

        addDisposable(view?.turnOnEvents()?.let {
            subscribeObservableDefault(
                    it.flatMapCompletableObservable { interactor.setMobileDataAllowed(true) }
                        .flatMapCompletableObservable { loadSettingsPresenter() }
                        .observeOn(AndroidSchedulers.mainThread()),
                    { view?.dismiss() },
                    { ErrorHandler.handleError(it, view) })
        })

        addDisposable(view?.turnOffEvents()?.let {
            subscribeObservableDefault(
                    it.flatMapCompletableObservable { interactor.setMobileDataAllowed(false) }
                        .flatMapCompletableObservable { loadSettingsPresenter() }
                        .observeOn(AndroidSchedulers.mainThread()),
                    { routing.navigateBack() },
                    { ErrorHandler.handleError(it, view) })
        })
    }

    // Asks the settings presenter to refresh itself after the preference changed.
    private fun loadSettingsPresenter(): Completable =
            ServiceLocator.getFirstPresenterOrError(SettingsPresenter::class.java)
                .doOnSuccess { it.triggerRefresh() }
                .ignoreElement()
                .logErrorsWith(view)
}
