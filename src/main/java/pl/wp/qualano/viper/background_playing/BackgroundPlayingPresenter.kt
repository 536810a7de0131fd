/*
 * Handles the answers to a prompt about playing in the background. A positive answer saves the
 * enabled setting on an I/O thread, then closes the view on the main thread and shows a
 * confirmation. A negative answer only closes the view. The routing object is passed to the base
 * class and not used here.
 */
package pl.wp.qualano.viper.background_playing

import base.BasePresenter
import app.backgroundplaying.BackgroundPlayingUseCase
import app.backgroundplaying.BackgroundPlayingView
import app.core.showErrorInView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ki.EpgProgramListRouting
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservableDefault

class BackgroundPlayingPresenter(
    interactor: BackgroundPlayingUseCase,
    @JvmField val dummyRouting: EpgProgramListRouting
) : BasePresenter<BackgroundPlayingView, BackgroundPlayingUseCase, EpgProgramListRouting>(
    interactor,
    dummyRouting
) {

    override fun attachView(view: BackgroundPlayingView?) {
        super.attachView(view)

        addSubscription(
            this.view?.positiveEvents
                ?.observeOn(Schedulers.io())
                ?.flatMapCompletableObservable { interactor.savePlayingInBackgroundEnabled() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnEach {
                    // doOnEach runs for items, errors and completion alike, so the view closes
                    // even when saving fails.
                    this.view?.close()
                }
                ?.subscribeObservableDefault(
                    onNext = {
                        this.view?.showBackgroundPlayingTurnedOn()
                    },
                    onError = { it.showErrorInView(this.view) }
                )
        )

        addSubscription(
            this.view?.negativeEvents
                ?.doOnEach {
                    // The view is closed on every notification, so it also closes if this stream
                    // ends or fails.
                    this.view?.close()
                }
                ?.subscribeObservableDefault(
                    onError = { it.showErrorInView(this.view) }
                )
        )
    }
}
