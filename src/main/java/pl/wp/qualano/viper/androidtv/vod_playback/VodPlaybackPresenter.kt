/*
 * Runs the Android TV VOD playback screen through Rx chains set up in attachView. The chains push
 * player states to the view and load details for the selected VOD. They then ask the single
 * registered PlayerPresenter to play it. While the player is playing, a one-second ticker
 * refreshes the controls until a stop signal arrives. Key events, Ads and resume requests close
 * the player. Every subscription is disposed when the view detaches.
 */
package pl.wp.qualano.viper.androidtv.vod_playback

import pl.wp.qualano.util.errorSingle
import app.core.handleErrorInView
import app.core.mapToUnit
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.exception.PlayerException
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import app.model.PlayerState2
import app.view2.Presenter
import base.BasePresenter
import app.rx.mergePair
import io.reactivex.disposables.Disposable

class VodPlaybackPresenter(interactor: VodPlaybackRepository, routing: VodPlaybackScreen) :
    BasePresenter<PlayerControl, VodPlaybackRepository, VodPlaybackScreen>(interactor, routing),
    Presenter<PlayerControl> {

    /**
     * This subject ends the one-second ticker. It fires on any non-playing state or player error.
     */
    private val stopSubject = PublishSubject.create<Unit>()
    /**
     * emitResume pushes into this subject, which feeds the close chain below.
     */
    private val retrySubject = PublishSubject.create<Unit>()

    fun getAtvView() = view as VodPlaybackUi

    override fun attachView(view: PlayerControl) {
        super.attachView(view)

        view.playerStateEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({ getAtvView().showPlaybackState(it) }, { it.handleErrorInView(view) })
            .disposeOnDetach()

        // Emits again whenever position, type or playing changes, but only after all three have
        // emitted once. The observePlaying value is passed on as forceSd.
        Observable.combineLatest(
            getAtvView().observePosition(),
            getAtvView().observeVodType(),
            getAtvView().observePlaying(),
            Function3<Int, GalverexVod.Type, Boolean, Triple<Int, GalverexVod.Type, Boolean>> { id, type, forceSd -> Triple(id, type, forceSd) }
        )
            .observeOn(Schedulers.io())
            .flatMapSingle { (id, type, forceSd) ->
                interactor.getVodDetails(id, type).map { it to forceSd }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { getAtvView().setControlsVisible(true) }
            .flatMapCompletable { (vod, forceSd) ->
                findPlayerPresenter()
                    .doOnSuccess { it.requestVodPlayback(vod, forceSd) }
                    .ignoreElement()
            }
            .subscribeCompletableDefault({ it.handleErrorInView(view) })
            .disposeOnDetach()

        getPlayingEvents()
            ?.observeOn(Schedulers.io())
            ?.switchMap {
                // switchMap restarts the ticker on each Playing event and drops the previous one,
                // so only one ticker runs at a time.
                Observable.interval(1, TimeUnit.SECONDS)
                    .takeUntil(stopSubject)
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeObservableDefault({ getAtvView().refreshControls() }, { it.handleErrorInView(view) })
            .disposeOnDetach()

        // Any non-playing state or player error sends the stop signal.
        mergePair(
            getPlayerNotPlayingEvents().mapToUnit(),
            getPlayerErrorEvents().mapToUnit()
        )
            .observeOn(Schedulers.io())
            .subscribeObservableDefault({ stopSubject.onNext(Unit) }, { it.handleErrorInView(view) })
            .disposeOnDetach()

        // Key events, the Ads state and a resume request all close the player; the player's presenter
        // first saves the VOD's bookmark and releases the player.
        Observable.merge(
            getAtvView().observeKeyEvents(),
            getStopEvents(),
            retrySubject
        )
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { findPlayerPresenter() }
            .subscribeObservableDefault({ it.notifyClose(); routing.closePlayer() }, { it.handleErrorInView(view) })
            .disposeOnDetach()
    }

    /**
     * Succeeds only when exactly one PlayerPresenter is registered. Zero or several become a
     * NoSuchElementException.
     */
    private fun findPlayerPresenter(): Single<PlayerPresenter> = Moviper.getInstance()
        .getPresenters(PlayerPresenter::class.java)
        .singleOrError()
        .onErrorResumeNext { _: Throwable -> NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}").errorSingle() }

    fun getPlayerErrorEvents(): Observable<PlayerException> {
        // Without a view, these getters return never-emitting streams, so the chains built on them
        // stay silent.
        return view?.errorEvents ?: Observable.never()
    }

    fun getPlayerNotPlayingEvents(): Observable<PlayerState2> {
        return view?.playerStateEvents?.filter { it !is PlayerState2.Playing } ?: Observable.never()
    }

    fun getStopEvents(): Observable<PlayerState2> {
        // Passes only the Ads state and stops at the first player error.
        return view?.playerStateEvents?.takeUntil(view?.errorEvents)?.filter { it is PlayerState2.Ads } ?: Observable.never()
    }

    private fun getPlayingEvents(): Observable<PlayerState2>? {
        return view?.playerStateEvents?.filter { it is PlayerState2.Playing }
    }

    fun emitResume() {
        retrySubject.onNext(Unit)
    }

    /**
     * Takes a nullable Disposable because the ticker chain above is built with safe calls.
     */
    private fun Disposable?.disposeOnDetach() = addDisposable(this)
}
