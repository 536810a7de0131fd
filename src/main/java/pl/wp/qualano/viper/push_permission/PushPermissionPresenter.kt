package pl.wp.qualano.viper.push_permission

import pl.wp.qualano.util.ErrorHandler
import app.push.PushSettingsInteractor as PushPermissionInteractor
import app.push.PushSettingsView as PushPermissionView
import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ki.EpgProgramListRouting
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservableDefault

class PushPermissionPresenter(
    interactor: PushPermissionInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<PushPermissionView, PushPermissionInteractor, EpgProgramListRouting>(interactor, routing) {

    /**
     * With a null view, both chains are null and nothing is subscribed.
     */
    override fun attachView(attachingView: PushPermissionView?) {
        super.attachView(attachingView)

        // The dialog is dismissed once the settings are saved.
        addDisposable(
            view?.enableEvents()
                ?.flatMapCompletableObservable { interactor.updatePushesEnabled(true) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { view?.onPushSettingsUpdated() },
                    onError = { ErrorHandler.handleError(it, view) }
                )
        )

        // Same order as the grant path, but it stores false.
        addDisposable(
            view?.disableEvents()
                ?.flatMapCompletableObservable { interactor.updatePushesEnabled(false) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { view?.onPushSettingsUpdated() },
                    onError = { ErrorHandler.handleError(it, view) }
                )
        )
    }
}
