/*
 * Stops playback after the player has stayed idle for ten minutes. Attaching a view subscribes to
 * its player states. `debounce` emits a state only after ten minutes with no newer one, and only
 * `Idle` passes. The view is then stopped and finished on the main thread, and the
 * `PlayerPresenter` found through `ServiceLocator` gets `stopAfterLongIdle`. Errors are logged,
 * and the subscription is registered through `addDisposable`.
 */
package pl.wp.qualano.viper.player.player_idle

import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import helper.ErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import playerstate.PlayerState
import playerview.PlayerView
import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservable
import pl.wp.qualano.viper.player.PlayerPresenter
import base.BasePresenter
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class PlayerIdlePresenter(
    interactor: TvRegisterInteractor,
    routing: EpgProgramListRouting
) : BasePresenter<PlayerView, TvRegisterInteractor, EpgProgramListRouting>(interactor, routing) {

    companion object {
        private const val AUTOSTOP_AFTER_IDLE_MINUTES: Long = 10L
    }

    override fun attachView(attachingView: PlayerView) {
        super.attachView(attachingView)
        // Runs after `super.attachView` so that `view` is set when the subscription reads it.
        subscribeToAutostopPlayerAfterLongIdle()
    }

    private fun subscribeToAutostopPlayerAfterLongIdle() {
        view?.playerStates()
            ?.observeOn(Schedulers.io())
            ?.debounce(AUTOSTOP_AFTER_IDLE_MINUTES, TimeUnit.MINUTES)
            ?.filter { it is PlayerState.Idle }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext {
                // Playback is stopped before the view is finished.
                view?.stop()
                view?.finishView()
            }
            ?.flatMapCompletableObservable {
                // `singleOrError` requires `observe` to emit exactly one item and complete. Any
                // error, including none or several items, is replaced by a
                // `NoSuchElementException` naming `PlayerPresenter`, which then reaches the
                // logging `onError`.
                ServiceLocator.getInstance().observe(PlayerPresenter::class.java).singleOrError()
                    .onErrorResumeNext {
                        errorSingle(
                            NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")
                        )
                    }
                    .doOnSuccess { it.stopAfterLongIdle() }
                    .ignoreElement()
            }
            ?.subscribeObservable(onError = {
                ErrorHandler.log(it)
            }).let { addDisposable(it) }
    }
}
