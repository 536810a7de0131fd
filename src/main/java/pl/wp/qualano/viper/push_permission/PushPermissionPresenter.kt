package pl.wp.qualano.viper.push_permission

import pl.wp.qualano.util.ErrorHandler
import common.getFirstOrNonePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ki.EpgProgramListRouting
import mvp.BasePresenter
import permission.PushPermissionInteractor
import permission.PushPermissionView
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.logAndIgnoreErrors
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.settings.SettingsPresenter

class PushPermissionPresenter(
    interactor: PushPermissionInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<PushPermissionView?, PushPermissionInteractor, EpgProgramListRouting>(interactor, routing) {

    /**
     * With a null view, both chains are null and nothing is subscribed.
     */
    override fun attachView(attachingView: PushPermissionView?) {
        super.attachView(attachingView)

        // The settings are saved before the settings screen is refreshed, and the dialog is
        // dismissed only after both steps finish.
        addDisposable(
            view?.permissionGrantEvents()
                ?.flatMapCompletableKeepingItem { interactor.updatePushSettings(true) }
                ?.flatMapCompletableKeepingItem { updateSettingsCompletable() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onSuccess = { view?.dismiss() },
                    onError = { ErrorHandler.handleError(it, view) }
                )
        )

        // Same order as the grant path, but it stores false.
        addDisposable(
            view?.permissionDenyEvents()
                ?.flatMapCompletableKeepingItem { interactor.updatePushSettings(false) }
                ?.flatMapCompletableKeepingItem { updateSettingsCompletable() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onSuccess = { view?.dismiss() },
                    onError = { ErrorHandler.handleError(it, view) }
                )
        )
    }

    /**
     * Refreshes the settings presenter only when one exists. Its errors are logged and swallowed,
     * so they never stop the dismiss.
     */
    private fun updateSettingsCompletable() =
        getFirstOrNonePresenter(SettingsPresenter::class.java)
            .doOnSuccess { it.triggerRefresh() }
            .ignoreElement().logAndIgnoreErrors()
}
