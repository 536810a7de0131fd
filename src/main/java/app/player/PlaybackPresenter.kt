/*
 * Presenter that watches the player view's state stream and reacts when playback ends and stays
 * ended. On attach it builds one chain. States are debounced on the io scheduler and filtered to
 * Finished. Then, on the main thread, the view is stopped and offered a retry, and the single
 * PlayerPresenter registered with Moviper is told to reset. The subscription is added to the base
 * presenter's disposables, and errors reaching the subscriber go to handleError.
 */
package app.player

import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.PlayerState2
import app.view2.Presenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import ki.EpgProgramListRouting
import common.TvInteractor
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.errorSingle
import pl.wp.qualano.util.flatMapCompletableObservable
import app.core.handleError
import pl.wp.qualano.util.subscribeObservableDefault
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class PlaybackPresenter(
    interactor: TvInteractor,
    routing: EpgProgramListRouting

) : BasePresenter<PlayerControl, TvInteractor, EpgProgramListRouting>(interactor, routing), Presenter<PlayerControl> {

    override fun attachView(attachingView: PlayerControl) {
        super.attachView(attachingView)
        // subscribeToEvents reads view rather than attachingView, so it depends on the base attach
        // having stored it; a null view subscribes to nothing.
        subscribeToEvents()
    }

    // Once playback stays finished for 10 minutes, stop the view, offer a retry and reset the player presenter
    fun subscribeToEvents() {
        // The filter runs after debounce, so any newer state restarts the 10-minute timer:
        // Finished at minute 0 and another state at minute 5 emits that other state at minute 15,
        // and the filter drops it.
        addDisposable(view?.playerStateEvents
            ?.observeOn(Schedulers.io())
            ?.debounce(10, TimeUnit.MINUTES)
            ?.filter { it is PlayerState2.Finished }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext {
                view?.stop()
                view?.showRetry()
            }
            ?.flatMapCompletableObservable {
                // singleOrError fails when zero or several PlayerPresenters are registered.
                // onErrorResumeNext turns either case into a NoSuchElementException naming the
                // class. ignoreElement turns success after notifyReset into completion.
                Moviper.getInstance()
                    .getPresenters(PlayerPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext { NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}").errorSingle() }
                    .doOnSuccess { it.notifyReset() }
                    .ignoreElement()
            }
            ?.subscribeObservableDefault(
                onError = { it.handleError() }
            )
        )
    }
}
