/*
 * Runs one playback session at a time from configs pushed through startSession() and
 * stopSession(). attachView() subscribes a pipeline on the io scheduler: each config starts a
 * session, waits for the next stop signal, then finishes it. Both subjects are PublishSubjects, so
 * calls made before attachView() are dropped. An InvalidResponseException from the chain refreshes
 * the current AtvVodPlaybackPresenter, and other errors are passed to ErrorHandler.handle.
 */
package pl.wp.qualano.viper.main.video_session

import gn.SessionInteractor
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import ki.EpgProgramListRouting
import nf.GalverexConfig
import pl.wp.qualano.exception.InvalidResponseException
import pl.wp.qualano.util.flatMapCompletable
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.switchMapToSingle
import pl.wp.qualano.viper.androidtv.vod_playback.AtvVodPlaybackPresenter
import s6.ServiceLocator
import pl.wp.qualano.util.ErrorHandler
import vh.recover
import wm.HttpSessionView

class VideoSessionPresenter(interactor: SessionInteractor, routing: EpgProgramListRouting) :
        BasePresenter<HttpSessionView, SessionInteractor, EpgProgramListRouting>(interactor, routing) {

    /**
     * Carries configs from startSession() into the pipeline. Because switchMapToSingle is used, a
     * new config cancels a session that is still waiting for its stop.
     */
    private val startSessionEvents: PublishSubject<GalverexConfig> = PublishSubject.create()
    /**
     * Stop signal for the session that has already started. It is subscribed only after
     * interactor.startSession completes, so a stop emitted earlier is not seen.
     */
    private val stopSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun attachView(attachingView: HttpSessionView) {
        super.attachView(attachingView)
        val configObservable = startSessionEvents
                .observeOn(Schedulers.io())

        // A started session lasts until stopSession() is called, then it is finished
        val sessionObservable = configObservable
                .switchMapToSingle { config ->
                    interactor.startSession(config)
                            .andThen(stopSubject.observeOn(Schedulers.io()).firstOrError().toCompletable())
                }
                .flatMapCompletable { interactor.finishSession(it) }
                .observeOn(AndroidSchedulers.mainThread())

        // For an InvalidResponseException, the recovery completable takes the first
        // AtvVodPlaybackPresenter published by ServiceLocator and calls refresh on it.
        addDisposable(sessionObservable
                .recover(
                        condition = { error -> error is InvalidResponseException },
                        resumeCompletableFun = {
                            ServiceLocator.getInstance()
                                    .getObservable(AtvVodPlaybackPresenter::class.java).firstElement()
                                    .doOnSuccess(AtvVodPlaybackPresenter::refresh)
                                    .ignoreElement()
                        }
                )
                .subscribeObservableDefault(onError = ErrorHandler::handle))
    }

    /**
     * Emits on the main stream only if a session is waiting.
     */
    fun stopSession() {
        stopSubject.onNext(Unit)
    }

    fun startSession(config: GalverexConfig) {
        startSessionEvents.onNext(config)
    }
}
