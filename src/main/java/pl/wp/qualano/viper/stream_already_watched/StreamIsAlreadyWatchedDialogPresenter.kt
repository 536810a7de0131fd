/*
 * Connects the view's three click streams to disposables that are registered when the view
 * attaches. A positive click asks the interactor whether the stream is already watched and treats
 * a closed stream as an error. A redirect API error counts as an open stream. The PlayerPresenter
 * is then looked up, and playback stops on the main thread before the dialog closes. A negative
 * click resumes playback and closes the dialog. A footer tap opens the footer link.
 */
package pl.wp.qualano.viper.stream_already_watched

import bf.StreamCheckResult
import bp.StreamIsAlreadyWatchedInteractor
import bp.StreamIsAlreadyWatchedRouting
import bp.StreamIsAlreadyWatchedView
import base.BasePresenter
import g9.Observable
import io.reactivex.rxkotlin.subscribeBy
import j9.MainScheduler
import pl.wp.qualano.exception.StreamClosingException
import pl.wp.qualano.util.isRedirectApiError
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.util.ErrorHandler
import vh.ServiceLocator

/**
 * Handles the button clicks of the stream already watched dialog.
 */
class StreamIsAlreadyWatchedDialogPresenter(
    interactor: StreamIsAlreadyWatchedInteractor,
    routing: StreamIsAlreadyWatchedRouting,
) : BasePresenter<StreamIsAlreadyWatchedView, StreamIsAlreadyWatchedInteractor, StreamIsAlreadyWatchedRouting>(
    interactor,
    routing
) {

    override fun attachView(streamView: StreamIsAlreadyWatchedView) {
        super.attachView(streamView)

        // The check runs in doOnNext before recovery, so a StreamClosingException also reaches
        // recoverIfStreamClosing. That method passes it on unless it counts as a redirect API
        // error. Each positive click that passes the filter starts its own check through flatMap.
        addDisposable(
            view?.positiveClicks()
                ?.filter { hasRequiredArguments() }
                ?.flatMap { loadAlreadyWatchedStatus() }
                ?.doOnNext { checkStreamNotClosing(it) }
                ?.recoverFromStreamError()
                ?.flatMapSingle { locatePlayerAfterCheck() }
                ?.observeOn(MainScheduler.mainThread())
                ?.subscribeObservableDefault(onSuccess = {
                    it.stopPlayback()
                    view?.close()
                }, onError = { ErrorHandler.handleError(it, view) })
        )

        // This path skips the argument check and the interactor and only resumes playback before
        // closing.
        addDisposable(
            view?.negativeClicks()
                ?.flatMapSingle { locatePlayerOnNegative() }
                ?.observeOn(MainScheduler.mainThread())
                ?.subscribeObservableDefault(onSuccess = {
                    it.resumePlayback()
                    view?.close()
                }, onError = { ErrorHandler.handleError(it, view) })
        )

        // Opening the link leaves the dialog open.
        addDisposable(
            view?.footerHyperlinkClicks()
                ?.observeOn(MainScheduler.mainThread())
                ?.subscribeBy(
                    onError = { ErrorHandler.handleError(it, view) },
                    onNext = { routing.openFooterLink() })
        )
    }

    /**
     * Checks that the view provides the channel id and the stream token.
     */
    private fun hasRequiredArguments(): Boolean =
        view?.getChannelId() != null && view?.getAlreadyWatchedStreamToken() != null

    /**
     * Fetch information whether stream is already watched
     */
    private fun loadAlreadyWatchedStatus(): Observable<StreamCheckResult> =
        interactor.checkAlreadyWatched(view!!.getAlreadyWatchedStreamToken(), view!!.getChannelId())

    /**
     * This member extension is declared inside the presenter, so it is only usable where the
     * presenter is the receiver's scope.
     */
    fun Observable<StreamCheckResult>.recoverFromStreamError(): Observable<StreamCheckResult> =
        onErrorResumeNext { recoverIfStreamClosing(it) }

    /**
     * For example, a redirect API error is logged and replaced by StreamCheckResult(isStreamOpen =
     * true). The chain then goes on to stop playback as if the check had passed. Any other error
     * is emitted again unchanged.
     */
    private fun recoverIfStreamClosing(error: Throwable): Observable<StreamCheckResult> =
        if (error.isRedirectApiError()) {
            ErrorHandler.logError(error)
            Observable.just(StreamCheckResult(isStreamOpen = true))
        } else {
            Observable.error(error)
        }

    private fun checkStreamNotClosing(result: StreamCheckResult) {
        if (result.isStreamOpen.not()) {
            // An exception thrown inside doOnNext becomes the stream's onError.
            throw StreamClosingException()
        }
    }

    /**
     * flatMapSingle takes a Single, so this ServiceLocator lookup delivers the PlayerPresenter as
     * a Single.
     */
    private fun locatePlayerAfterCheck() = ServiceLocator[PlayerPresenter::class.java]

    private fun locatePlayerOnNegative() = ServiceLocator[PlayerPresenter::class.java]
}
