package pl.wp.qualano.viper.background_playing

import base.BasePresenter
import g9.Completable
import ga.Schedulers
import j9.AndroidSchedulers
import ki.EpgProgramListRouting
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.logErrorsWith
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter
import pl.wp.qualano.viper.settings.SettingsPresenter
import qk.BackgroundPlayingInteractor
import qk.BackgroundPlayingView
import vh.getFirstPresenterOrError
import vh.showErrorOn

class BackgroundPlayingPresenter(
    interactor: BackgroundPlayingInteractor,
    @JvmField val dummyRouting: EpgProgramListRouting
) : BasePresenter<BackgroundPlayingView, BackgroundPlayingInteractor, EpgProgramListRouting>(
    interactor,
    dummyRouting
) {

    override fun attachView(view: BackgroundPlayingView?) {
        super.attachView(view)

        // The steps run in order on io: the session is opened, then the notification is dismissed,
        // then settings are refreshed, and each step keeps the resume event for the next.
        addSubscription(
            this.view?.playbackResumeEvents()
                ?.observeOn(Schedulers.io())
                ?.flatMapCompletableKeepingItem { interactor.ensureSessionOpen() }
                ?.flatMapCompletableKeepingItem { awaitNotificationPresenter() }
                ?.flatMapCompletableKeepingItem { awaitSettingsPresenter() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnEach {
                    // doOnEach also fires on error and completion, so the view refreshes whatever
                    // the outcome.
                    this.view?.refresh()
                }
                ?.subscribeObservableDefault(
                    onNext = {
                        this.view?.resumePlayback()
                    },
                    onError = { it.showErrorOn(this.view) }
                )
        )

        addSubscription(
            this.view?.sessionEvents()
                ?.doOnEach {
                    this.view?.refresh()
                }
                ?.subscribeObservableDefault(
                    onError = { it.showErrorOn(this.view) }
                )
        )
    }

    // Dismisses the player notification through the first registered notification presenter
    fun awaitNotificationPresenter(): Completable {
        // If no notification presenter is registered, the error is logged to the view and the
        // Completable still errors, which stops the resume chain.
        return getFirstPresenterOrError(PlayerNotificationPresenter::class.java)
            .doOnSuccess { it.dismiss() }
            .ignoreElement()
            .logErrorsWith(view)
    }

    /**
     * Asks the first registered SettingsPresenter to refresh; a missing presenter is logged to the
     * view and fails the chain the same way.
     */
    fun awaitSettingsPresenter(): Completable {
        return getFirstPresenterOrError(SettingsPresenter::class.java)
            .doOnSuccess { it.triggerRefresh() }
            .ignoreElement()
            .logErrorsWith(view)
    }
}
