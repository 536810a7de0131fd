/*
 * Stores the user's push-notification choice from a dialog. Enable events from the view save true
 * and disable events save false. After each save the view is told on the main thread, and errors
 * go to ErrorHandler with the view. Both streams are bound when the view is attached; with a null
 * view nothing is subscribed.
 */
package pl.wp.qualano.viper.push_permission

import pl.wp.qualano.util.ErrorHandler
import app.push.PushSettingsInteractor
import app.push.PushSettingsView
import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ki.EpgProgramListRouting
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservableDefault

class PushPermissionPresenter(
    interactor: PushSettingsInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<PushSettingsView, PushSettingsInteractor, EpgProgramListRouting>(interactor, routing) {

    override fun attachView(attachingView: PushSettingsView?) {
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

        // Same handling as the enable stream, but it stores false.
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
