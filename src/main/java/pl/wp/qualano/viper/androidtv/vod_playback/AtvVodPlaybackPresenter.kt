/*
 * Presenter for an Android TV VOD playback screen. For each VOD id from the view it loads the VOD,
 * shows it, and hands its id to the one registered PlayerPresenter. While the player is in the
 * Playing state it refreshes progress once a second, and it stops when the player leaves that
 * state or reports an error. The screen closes on a close event, an Ended state or refresh().
 * Every stream is built in attachView after super.attachView, and two subjects link the streams.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import playback.PlayerState

import base.BasePresenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

import player.PlayerView

import observables.merge

import pl.wp.qualano.exception.PlayerException
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.mapToUnit
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.player.PlayerPresenter

import locator.ServiceLocator

import pl.wp.qualano.util.ErrorHandler

class AtvVodPlaybackPresenter(
        interactor: AtvVodPlaybackInteractor,
        routing: AtvVodPlaybackRouting
) : BasePresenter<PlayerView, AtvVodPlaybackInteractor, AtvVodPlaybackRouting>(interactor, routing) {

    /**
     * Fires when the player leaves Playing or errors, and ends the running ticker. A
     * PublishSubject does not replay, so only emissions after a ticker starts stop it.
     */
    private val playerStoppedSubject = PublishSubject.create<Unit>()
    /**
     * It is merged into the close stream, so refresh() closes the screen rather than reloading it.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override fun attachView(view: PlayerView) {
        super.attachView(view)

        view.playerStateChanges.observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                        { playbackView.onPlayerStateChanged(it) }, { error -> ErrorHandler.handle(error, view) })
                .let(::addDisposable)

        // If getVod fails, the whole chain terminates through ErrorHandler and later ids are
        // ignored. Because flatMapSingle is used, lookups for several ids can overlap and finish
        // out of order.
        playbackView.vodIdEvents
                .observeOn(Schedulers.io())
                .flatMapSingle { vodId -> interactor.getVod(vodId) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { vod ->
                    playbackView.showVod(vod)
                    playbackView.setPlayerVisible(true)
                }
                .flatMapCompletable { vod ->
                    ServiceLocator.getInstance()
                            .getPresenters(PlayerPresenter::class.java)
                            .singleOrError()
                            .onErrorResumeNext(PlayerLookupFallback)
                            .doOnSuccess { consumer -> consumer.playVod(vod.id) }
                            .ignoreElement()
                }
                .subscribeCompletableDefault({ error -> ErrorHandler.handle(error, view) })
                .let(::addDisposable)

        // Ticks every second while playing, until playback stops or fails.
        playerPlayingEvents
                ?.observeOn(Schedulers.io())
                ?.switchMap {
                    // switchMap disposes the previous ticker on each new Playing state, so at most
                    // one ticker runs. For example, Playing then Paused gives ticks at 1 s and 2
                    // s, then the stop subject ends them.
                    Observable.interval(1, TimeUnit.SECONDS)
                            .takeUntil(playerStoppedSubject)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault({ playbackView.updatePlaybackProgress() }, { error ->
                    ErrorHandler.handle(error, view)
                })
                .let(::addDisposable)

        // Every non-Playing state, Ended included, counts as stopped.
        merge(playerNotPlayingEvents.mapToUnit(),
                        playerErrorEvents.mapToUnit())
                .observeOn(Schedulers.io())
                .subscribeObservableDefault({
                    playerStoppedSubject.onNext(Unit)
                },
                {
                    ErrorHandler.handle(it, view)
                })
                .let(::addDisposable)

        // The first emission from any of the three sources triggers routing.close(), and later
        // ones call it again.
        Observable.merge(
                playbackView.closeEvents,
                playerEndedEvents,
                refreshSubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({
                    routing.close()
                }, { error -> ErrorHandler.handle(error, view) })
                .let(::addDisposable)
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }

    /**
     * These getters are read once inside attachView. Observable.never() keeps the merges valid
     * when no view is set.
     */
    private val playerErrorEvents: Observable<PlayerException>
        get() = view?.playerErrors ?: Observable.never()

    private val playerNotPlayingEvents
        get() = view?.playerStateChanges?.filter(::isNotPlayingState) ?: Observable.never()

    private val playerEndedEvents
        get() = view?.playerStateChanges?.filter(::isEndedState) ?: Observable.never()

    /**
     * Unlike the others, this one yields null without a view, and the safe calls then skip the
     * ticker subscription.
     */
    private val playerPlayingEvents
        get() = view?.playerStateChanges?.filter(::isPlayingState)

    companion object {

        // This requires the attached PlayerView to also implement AtvVodPlaybackContract.View,
        // otherwise the cast throws ClassCastException.
        private val AtvVodPlaybackPresenter.playbackView
            get() = view as AtvVodPlaybackContract.View

        private fun isNotPlayingState(it: PlayerState) = it !is PlayerState.Playing

        private fun isPlayingState(it: PlayerState) = it is PlayerState.Playing

        private fun isEndedState(it: PlayerState) = it is PlayerState.Ended
    }

    /**
     * Maps a failed lookup to a Single error whose message names PlayerPresenter.
     */
    private object PlayerLookupFallback : Function<Throwable, SingleSource<out PlayerPresenter>> {

        override fun apply(it: Throwable) = errorIfNoPlayer(it)

        private fun errorIfNoPlayer(it: Throwable): Single<PlayerPresenter> =
                "Cannot find ${PlayerPresenter::class.simpleName}"
                        .let { message ->
                            NoSuchElementException(message)
                        }
                .let { exception ->
                    exception.asSingleError()
                }
    }
}
