/*
 * Drives a guest video player. Full-screen clicks toggle between full-screen and normal modes, and
 * back clicks restart playback. Stop requests come from stop(), from the channel's guest timeout
 * timer and from guest-stream errors, and all of them pass through one PublishSubject. Each
 * request goes through flatMapCompletableAndEmit with exitFullScreenCompletable, which calls
 * setFullScreenState(OFF) on the PlayerPresenter from ServiceLocator. Each emitted item then hides
 * the overlay, shows retry and stops the view. The subject is only subscribed in b, and a
 * PublishSubject does not replay, so stops emitted before b are lost.
 */
package pl.wp.qualano.viper.player.guest

import gueststream.GuestStreamInteractor
import gueststream.GuestStreamRouting
import gueststream.GuestStreamView
import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator
import helpers.ignoreResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception.ChannelLockedForGuestsException
import pl.wp.qualano.exception.GuestStreamTimeoutException
import pl.wp.qualano.util.asObservable
import pl.wp.qualano.util.asSingle
import pl.wp.qualano.util.flatMapCompletableAndEmit
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.resumeOnMatchingError
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.player.PlayerPresenter
import tvsync.TvSyncEvent

/**
 * Presenter for a guest video player.
 *
 * @see GuestStreamView
 */
class GuestStreamPresenter(interactor: GuestStreamInteractor, routing: GuestStreamRouting) :
        g6.a_2<GuestStreamView, GuestStreamInteractor, GuestStreamRouting>(
                interactor,
                routing) {

    /**
     * Only the emission matters, so Unit is sent as the item.
     */
    private val stopSubject = PublishSubject.create<Any>()

    /**
     * Kept so that a new timer can replace the old one and stopChannelTimeoutTimer can cancel it.
     */
    private var timeoutDisposable: Disposable? = null

    override fun b(attachingView: GuestStreamView) {
        super.b(attachingView)
        // Errors from the TV sync subscription are only reported, and nothing else waits on it.
        e(awaitTvSynchronization().subscribeBy(onError = {
            ErrorHandler.handle(it, c())
        }))
        e(c()?.fullScreenClicks()?.subscribeObservableDefault(onNext = {
            if (!g().isFullScreen()) {
                g().openPlayerFullScreen()
            } else {
                g().openNormalPlayer()
            }
        }, onError = {
            ErrorHandler.handle(it, c())
        }))
        e(c()?.backClicks()?.subscribeObservableDefault(onNext = {
            g().restartPlayback()
        }, onError = {
            ErrorHandler.handle(it, c())
        }))
        e(stopSubject.flatMapCompletableAndEmit {
            exitFullScreenCompletable()
        }.subscribeObservableDefault(onNext = {
            c()?.hideOverlay()
            c()?.showRetry()
            c()?.stop()
        }, onError = {
            ErrorHandler.handle(it, c())
        }))
    }

    /**
     * Emits a stop event that exits full screen and stops the view's playback.
     */
    fun stop() {
        stopSubject.onNext(Unit)
    }

    /**
     * Start observing channel's [Channel.guestTimeoutMillis].
     * Trigger playback [stop] at its end.
     *
     * @param channel that should timeout.
     */
    fun startChannelTimeoutTimer(channel: Channel) {
        // Disposing first means only the newest timer can fire, and calling this for another
        // channel restarts the countdown. For example, a guestTimeoutMillis of 30000 sends one
        // stop 30 seconds later, on the main thread. A null timeout is dropped by
        // mapNonNullElements, so no stop is sent.
        timeoutDisposable?.dispose()
        timeoutDisposable = channel.asObservable()
                .mapNonNullElements { it?.guestTimeoutMillis }
                .concatMap { Observable.timer(it, TimeUnit.MILLISECONDS) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    ErrorHandler.handle(it, c())
                }, onNext = {
                    stopSubject.onNext(Unit)
                })
                .also(::e)
    }

    /**
     * Stop channel timeout timer.
     */
    fun stopChannelTimeoutTimer() {
        // A pending timer is cancelled, so no timeout stop is sent until startChannelTimeoutTimer
        // runs again.
        timeoutDisposable?.dispose().ignoreResult()
    }

    /**
     * Request the guest stream of a channel.
     *
     * @param channel that user wants to watch.
     * @return requested stream events; guest stream errors stop the playback and are resumed.
     */
    fun getGuestStream(channel: Channel) = channel.asSingle()
            .p {
                // The lock is checked before the stream is requested, so a locked channel fails
                // without requesting a stream and is then handled as a guest-stream error.
                if (it.isLockedForGuests()) {
                    throw ChannelLockedForGuestsException()
                }
            }
            .t { f().requestStream(channel) }
            .D(AndroidSchedulers.mainThread())
            .Q()
            .g {
                // Both guest errors trigger a stop, and resumeOnMatchingError then swallows them.
                // Any other error still reaches the subscriber.
                if (isGuestStreamError(it)) {
                    stopSubject.onNext(Unit)
                }
            }
            .resumeOnMatchingError { isGuestStreamError(it) }

    private fun exitFullScreenCompletable() = ServiceLocator.presenterOf(PlayerPresenter::class.java)
            .p { it.setFullScreenState(FullScreenState.OFF) }
            .z()

    private fun isGuestStreamError(it: Throwable) = it is ChannelLockedForGuestsException
            || it is GuestStreamTimeoutException

    /**
     * The lambda calls notifyPresenterAttached for this presenter on the TvSyncEvent source found
     * through ServiceLocator.
     */
    private fun awaitTvSynchronization() = ServiceLocator.eventsOf(TvSyncEvent::class.java)
            .h { it.notifyPresenterAttached() }
            .r()
}
