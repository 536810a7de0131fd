/*
 * Drives the guest playback screen: attachView sends login and register clicks to routing and
 * subscribes to two subjects. One subject handles retries and the other replays a channel, and
 * both turn the player's full screen off before updating the view. observeStreamForChannel loads a
 * stream through the interactor and, on failure, feeds one of those subjects, while
 * scheduleStreamTimeout feeds the retry subject after the guest timeout. Both are PublishSubjects,
 * so anything emitted before attachView subscribes is lost.
 */
package qualano.guest

import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import pl.wp.qualano.util.justOrEmpty
import pl.wp.qualano.util.justSingle
import app.core.mapNotNull
import app.core.presenterSingle
import app.core.presenterSingleOrError
import pl.wp.qualano.util.resumeOnMatchingError
import pl.wp.qualano.util.subscribeObservableDefault
import app.model.PlayableStream
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception.ChannelLockedForGuestsException
import pl.wp.qualano.exception.GuestStreamTimeoutException
import pl.wp.qualano.viper.player.PlayerPresenter
import pl.wp.qualano.viper.tv.TvSyncPresenter
import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class GuestPresenter(
    interactor: GuestStreamInteractor,
    routing: GuestRouting
) : BasePresenter<GuestView, GuestStreamInteractor, GuestRouting>(interactor, routing), Presenter<GuestView> {

    /**
     * Fed by emitRetry, the guest timer and retryable stream errors; each emission resets the
     * view, hides its error and stops it.
     */
    private val retrySubject = PublishSubject.create<Unit>()
    private val channelSubject = PublishSubject.create<Channel>()
    /**
     * Holds the pending guest timeout so that a new schedule or cancelTimeout can drop it.
     */
    private var timerDisposable: Disposable? = null

    override fun attachView(view: GuestView) {
        super.attachView(view)
        addDisposable(
            waitTvSynchronization()
                .subscribeBy(onError = { it.handleErrorInView(getView()) })
        )

        addDisposable(
            getView()?.loginClicks()
                ?.subscribeObservableDefault(
                    onNext = {
                        if (getRouting().isLoginSupported()) {
                            getRouting().showTvLogin()
                        } else {
                            getRouting().showLoginSelection()
                        }
                    },
                    onError = { it.handleErrorInView(getView()) }
                )
        )

        addDisposable(
            getView()?.registerClicks()
                ?.subscribeObservableDefault(
                    onNext = { getRouting().showRegisterSelection() },
                    onError = { it.handleErrorInView(getView()) }
                )
        )

        addDisposable(
            retrySubject
                .flatMapCompletableToItem { exitFullScreenWhenPlayerReady() }
                .subscribeObservableDefault(
                    onNext = {
                        getView()?.resetState()
                        getView()?.hideError()
                        getView()?.stop()
                    },
                    onError = { it.handleErrorInView(getView()) }
                )
        )

        addDisposable(
            channelSubject
                .flatMapCompletableToItem { exitFullScreenWhenPlayerReady() }
                .subscribeObservableDefault(
                    onNext = { channel ->
                        getView()?.resetState()
                        getView()?.playChannel(channel)
                        getView()?.stop()
                    },
                    onError = { it.handleErrorInView(getView()) }
                )
        )
    }

    /**
     * An unsubscribed channel goes to channelSubject whatever the error. Otherwise only
     * GuestStreamTimeoutException or ChannelLockedForGuestsException goes to retrySubject, and the
     * same condition is passed to resumeOnMatchingError.
     */
    fun observeStreamForChannel(channel: Channel): Maybe<PlayableStream.TvStream> =
        channel.justSingle()
            .doOnSuccess {
                // A zero guest timeout stops the chain before the interactor is called, and this
                // exception counts as retryable, so a subscribed channel then emits on
                // retrySubject.
                if (it.isGuestTimeoutZero()) throw ChannelLockedForGuestsException()
            }
            .flatMap { getInteractor().getStreamForChannel(channel) }
            .observeOn(AndroidSchedulers.mainThread())
            .toMaybe()
            .doOnError { throwable ->
                if (channel.isUnsubscribed()) {
                    // This check comes first, so an unsubscribed channel is replayed even when the
                    // error is retryable; the emission runs on the main thread because doOnError
                    // follows observeOn.
                    channelSubject.onNext(channel)
                } else if (throwable.isRetryableError()) retrySubject.onNext(Unit)
            }.resumeOnMatchingError { channel.isUnsubscribed() || it.isRetryableError() }

    private fun Throwable.isRetryableError() =
        this is GuestStreamTimeoutException || this is ChannelLockedForGuestsException

    /**
     * Sets the player presenter's full screen state to OFF and drops its value, so both subjects
     * only wait for completion.
     */
    private fun exitFullScreenWhenPlayerReady(): Completable =
        presenterSingleOrError(PlayerPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setFullScreenState(FullScreenState.OFF) }
            .ignoreElement()

    /**
     * Nothing is triggered when no sync presenter is registered, since presenterSingle can complete
     * empty.
     */
    private fun waitTvSynchronization(): Completable {
        return presenterSingle(TvSyncPresenter::class.java)
            .doOnSuccess { presenter -> presenter.triggerFourth() }
            .ignoreElement()
    }

    fun emitRetry() {
        retrySubject.onNext(Unit)
    }

    fun scheduleStreamTimeout(channel: Channel) {
        // Disposing the previous timer keeps at most one timeout pending, so switching channels
        // restarts the countdown.
        timerDisposable?.dispose()
        timerDisposable = channel.justOrEmpty()
            .mapNotNull {
                it.guestTimeoutInMillis
            }
            .concatMap {
                // timer emits once after the delay: a guestTimeoutInMillis of 30000 emits on
                // retrySubject 30 seconds later, on the main thread.
                Observable.timer(
                    it,
                    TimeUnit.MILLISECONDS
                )
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { retrySubject.onNext(Unit) },
                onError = { it.handleErrorInView(getView()) }
            ).also { addDisposable(it) }
    }

    fun cancelTimeout() {
        // Stops a pending timeout so no retry emission follows.
        timerDisposable?.dispose()
    }

}
