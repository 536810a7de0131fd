package app.player

import base.BasePresenter
import al.MainScheduler
import app.model.PlayerState2
import app.view2.Presenter
import je.ServiceLocator
import jy.PlayerRouting
import common.TvInteractor
import ll.IoScheduler
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.errorSingle
import app.core.flatMapCompletableToObservable
import app.core.handleError
import app.core.subscribeWithHandlers
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class PlaybackPresenter(
    interactor: TvInteractor,
    routing: PlayerRouting

) : BasePresenter<PlayerView2, TvInteractor, PlayerRouting>(interactor, routing), Presenter<PlayerView2> {

    override fun attachView(attachingView: PlayerView2) {
        super.attachView(attachingView)
        subscribeToEvents()
    }

    // Once playback stays finished for 10 minutes, stop the view, offer a retry and reset the player presenter
    fun subscribeToEvents() {
        addDisposable(view?.getPlayerStateEvents()
            ?.observeOn(IoScheduler.get())
            ?.debounce(10, TimeUnit.MINUTES)
            ?.filter { it is PlayerState2.Finished }
            ?.observeOn(MainScheduler.get())
            ?.doOnNext {
                view?.stop()
                view?.showRetry()
            }
            ?.flatMapCompletableToObservable {
                // An absent or ambiguous PlayerPresenter becomes a NoSuchElementException, which
                // ends the whole stream through handleError.
                ServiceLocator.get()
                    .observe(PlayerPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext { errorSingle(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")) }
                    .doOnSuccess { it.notifyReset() }
                    .ignoreElement()
            }
            ?.subscribeWithHandlers(
                onError = { handleError(it) }
            )
        )
    }
}
