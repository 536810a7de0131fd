/*
 * Connects the push settings view's enable and disable events to the interactor. Each event saves
 * the flag, then asks the settings presenter to refresh if one is found, and calls the view back
 * on the main thread. Errors go to the view's error handler. The two flows differ only in the flag
 * value, and both are registered through addDisposable.
 */
package app.push

import app.base.LoginView2
import app.core.flatMapCompletableToUnit
import app.core.handleErrorInView
import app.core.presenterMaybe
import app.core.retryCompletable
import app.core.subscribeSafely
import base.BasePresenter
import app.view2.Presenter
import app.rx.MainScheduler
import app.settings.SettingsPresenter
import io.reactivex.Completable

class PushSettingsPresenter(interactor: PushSettingsInteractor,
                            routing: LoginView2)
    : BasePresenter<PushSettingsView, PushSettingsInteractor, LoginView2>(interactor, routing), Presenter<PushSettingsView> {

    override fun attachView(attachingView: PushSettingsView) {
        super.attachView(attachingView)

        addDisposable(
                view?.enableEvents()
                        ?.flatMapCompletableToUnit { interactor.updatePushesEnabled(isPushesEnabled = true) }
                        ?.flatMapCompletableToUnit { observeCloseEvents() }
                        ?.observeOn(MainScheduler.mainThread())
                        ?.subscribeSafely(
                                onNext = { view?.onPushSettingsUpdated() },
                                onError = { handleErrorInView(it, view) }))

        addDisposable(
                view?.disableEvents()
                        ?.flatMapCompletableToUnit { interactor.updatePushesEnabled(isPushesEnabled = false) }
                        ?.flatMapCompletableToUnit { observeCloseEvents() }
                        ?.observeOn(MainScheduler.mainThread())
                        ?.subscribeSafely(
                                onNext = { view?.onPushSettingsUpdated() },
                                onError = { handleErrorInView(it, view) }))
    }

    /**
     * presenterMaybe may find no SettingsPresenter, and then nothing is refreshed. ignoreElement
     * still completes on an empty Maybe, so the chain goes on.
     */
    private fun observeCloseEvents(): Completable {
        val closeEvents = presenterMaybe(SettingsPresenter::class.java)
                .doOnSuccess { closeOnEvent(it) }
                .ignoreElement()

        return closeEvents.retryCompletable()
    }

    private fun closeOnEvent(settings: SettingsPresenter) = settings.triggerRefresh()
}
