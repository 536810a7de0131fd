/*
 * Reacts to cast session events from the attached CastPlayer view. It keeps the local player,
 * channel list, bottom navigation and program guide in step with the cast session. attachView
 * subscribes one chain for each kind of castState event; each chain filters by event flags or
 * connection state and, in most cases, moves to the main thread before acting. Each chain then
 * calls the view, the routing or other presenters looked up through presenterSingle. Lock changes
 * travel through playerEvents to one subscriber, and every subscription goes to addDisposable.
 */
package pl.wp.qualano.viper.player.cast

import base.BasePresenter
import program.guide.EpgPresenter
import app.view2.Presenter
import cast.CastPlayer
import cast.CastView
import cast.ChannelSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import pl.wp.player.cast.CastEvent
import pl.wp.player.cast.CastEventType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.player.ChannelListLockEvent
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.justOrEmpty
import app.core.mapNotNull
import app.core.presenterEventSingle
import app.core.presenterEventSingleOrError
import app.core.presenterSingle
import app.core.subscribeCompletable
import app.core.subscribeObservable
import app.model.ChannelWithTimeFrame
import java.util.Date

/**
 * The interactor looks up channels by id and closes the active stream; the routing shows session
 * failure, termination and button errors.
 */
class CastPresenter(interactor: ChannelSource, routing: CastView) :
    BasePresenter<CastPlayer, ChannelSource, CastView>(interactor, routing), Presenter<CastPlayer> {

    /**
     * Carries lock states from emitListLockState to the subscriber set up near the end of
     * attachView; as a PublishSubject it replays nothing to a later subscriber.
     */
    private val playerEvents = PublishSubject.create<ChannelListLockEvent>()

    override fun attachView(attachingView: CastPlayer) {
        // The base attach runs before the chains below, which all read view.
        super.attachView(attachingView)
        // Runs once at attach: a session still connected from earlier takes over the playback.
        addDisposable(
            Unit.justOrEmpty()
                .filter { view?.isConnected == true }
                .subscribeBy(
                    onError = { it.handleErrorInView(view) },
                    onNext = { view?.startCasting() }
                )
        )
        // Full screen is turned off before the session takes over the playback, on the main thread
        // because the view is touched there.
        addDisposable(
            view?.castState
                ?.filter { view?.isConnected == true }
                ?.filter { it.isSessionStarted }
                ?.flatMapCompletableToItem { ensurePlayerFullScreenOff() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                    onNext = { view?.startCasting() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // Session end while still connected: the list is unlocked and full screen turned off, then
        // the outcome depends on whether the view holds a channel.
        addDisposable(
            view?.castState
                ?.filter { view?.isConnected == true }
                ?.filter { it.isSessionEnd }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableToItem { ensurePlayerFullScreenOff() }
                ?.flatMapCompletableToItem {
                    // With no channel set on the view the cast is stopped; with one, the local
                    // player gets notifyStop instead.
                    if (view?.channel == null) disconnectCastCompletable()
                    else notifyPlayerStopped()
                }
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // Each new metadata id on a connected session is resolved to a channel, selected in the
        // list and shown in the guide. Events without an id are dropped, and distinctUntilChanged
        // drops repeats, so ids 5, 5, 7 call findChannel only for 5 and 7.
        addDisposable(
            view?.castState
                ?.filter { view?.isConnected == true }
                ?.mapNotNull { it.metaData?.id }
                ?.distinctUntilChanged()
                ?.flatMap { interactor.findChannel(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.selectChannelOnCast()
                ?.navigateEpgToChannel()
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // Content other than an ad playing on the cast unlocks the list; this chain does not check
        // isConnected.
        addDisposable(
            view?.castState
                ?.filter { it.isPlaying && view?.isPlayingAd() == false }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // A failed session start unlocks the list before the failure message, whatever isConnected
        // says.
        addDisposable(
            view?.castState
                ?.filter { it.isSessionStartFailure }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.subscribeObservable(
                    onNext = { routing.showCastSessionFailure() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // On timeout or failed load of a connected session, startCastPlayback picks between
        // disconnecting and stopping or closing the local player.
        addDisposable(
            view?.castState
                ?.filter { view?.isConnected == true }
                ?.filter { it.type == CastEventType.TIMEOUT || it.type == CastEventType.LOAD_FAILED }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableToItem { startCastPlayback() }
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // Disconnected counterpart of the session-end chain above: no disconnect is tried, only
        // the local player is notified.
        addDisposable(
            view?.castState
                ?.filter { it.isSessionEnd && view?.isConnected == false }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableToItem { notifyPlayerStopped() }
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // Termination of a connected session stops casting and shows the termination message.
        addDisposable(
            view?.castState
                ?.filter { view?.isConnected == true }
                ?.filter { it.isTerminated }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableToItem { disconnectAndResetCompletable() }
                ?.subscribeObservable(onError = { it.handleErrorInView(view) })
        )
        // Shown regardless of connection state and without touching the lock.
        addDisposable(
            view?.castState
                ?.filter { it.type == CastEventType.BUTTON_INIT_ERROR }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservable(
                    onNext = { routing.showCastButtonInitError() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // Lock state changes are forwarded to the channel list and the bottom navigation
        addDisposable(
            playerEvents
                .flatMapCompletableToItem { lockChannelList(it.shouldListBeLocked) }
                .flatMapCompletableToItem { lockBottomNavigation(it.shouldListBeLocked) }
                .subscribeObservable(onError = { it.handleError() })
        )
        // Both helpers are called with the view as receiver, so with a null view neither chain is
        // registered.
        view?.closeStreamWhenCastIsIdle()
        view?.refreshPlayerOnCastEvent()
    }

    // Publishes the lock state for every passing item
    fun <T> Observable<T>.emitListLockState(shouldListBeLocked: () -> Boolean): Observable<T> =
        doOnNext { playerEvents.onNext(ChannelListLockEvent(shouldListBeLocked())) }

    /**
     * Applies the lock to the presenter found for MainPresenter; the Completable does nothing
     * until subscribed.
     */
    private fun lockBottomNavigation(shouldBottomNavigationBeLocked: Boolean): Completable =
        presenterSingle(MainPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setBottomNavigationLocked(shouldBottomNavigationBeLocked) }
            .ignoreElement()

    /**
     * Called before startCasting and on session end so the local player leaves full screen.
     */
    fun ensurePlayerFullScreenOff(): Completable =
        presenterSingle(PlayerPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setFullScreenState(FullScreenState.OFF) }
            .ignoreElement()

    /**
     * Same pattern as lockBottomNavigation, aimed at the channel list presenter.
     */
    private fun lockChannelList(shouldListBeLocked: Boolean): Completable =
        presenterSingle(ChannelListPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setListLocked(shouldListBeLocked) }
            .ignoreElement()

    /**
     * Used on session end, both with a channel while connected and when disconnected.
     */
    fun notifyPlayerStopped(): Completable =
        presenterSingle(PlayerPresenter::class.java)
            .doOnSuccess { presenter -> presenter.notifyStop() }
            .ignoreElement()

    /**
     * Pairs each channel with the channel list presenter; the view's channel is set first, and the
     * session-end chain and startCastPlayback read view.channel to choose whether to disconnect.
     */
    fun Observable<Channel>.selectChannelOnCast(): Observable<Channel> =
        flatMapSingle { it.presenterEventSingleOrError(ChannelListPresenter::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (channel, presenter) ->
                view?.channel = channel
                presenter.setSelectedChannel(channel)
            }
            .map { (channel, _) -> channel }

    /**
     * Extension on CastPlayer so castState and isConnected refer to the receiver, not to the
     * nullable view field.
     */
    fun CastPlayer.refreshPlayerOnCastEvent() {
        addDisposable(
            castState
                .filter { it.isSessionStarted && isConnected }
                .flatMapCompletableToItem {
                    // Fires on the same session start event as the startCasting chain in
                    // attachView; this code sets no order between the two.
                    presenterSingle(PlayerPresenter::class.java).doOnSuccess { player -> player.emitRefresh() }.ignoreElement()
                }
                .subscribeObservable(onError = { it.handleError() })
        )
    }

    fun CastPlayer.closeStreamWhenCastIsIdle() {
        // Playback end closes the active stream through the interactor; flatMapCompletable turns
        // the chain into a Completable, so only errors are handled.
        addDisposable(
            castState
                .filter(CastEvent::isPlaybackEnd)
                .flatMapCompletable { interactor.closeActiveStream() }
                .subscribeCompletable(onError = { it.handleError() })
        )
    }

    // Opens the program details of the channel for the rest of today
    fun Observable<Channel>.navigateEpgToChannel(): Observable<Channel> =
        flatMapSingle { it.presenterEventSingle(EpgPresenter::class.java) }
            .doOnNext { (channel, presenter) ->
                if (presenter != null) {
                    // The frame starts at the current moment, so programs already over today are
                    // left out.
                    val from = Date()
                    // Start of the next day in the default time zone: at 21:30 the frame runs to
                    // midnight, two and a half hours.
                    val to = DateTime()
                        .plusDays(1)
                        .withTimeAtStartOfDay()
                        .toDate()
                    presenter.selectChannelWithTimeFrame(ChannelWithTimeFrame(channel, from, to))
                }
            }
            .map { (channel, _) -> channel }

    fun startCastPlayback(): Completable =
        when {
            // Without a channel there is nothing to resume, so the session is ended and the
            // termination message shown.
            view?.channel == null -> disconnectAndResetCompletable()
            // A ready view gets the local player notifyStop; otherwise the player gets
            // notifyClose.
            view?.isReady == true ->
                presenterSingle(PlayerPresenter::class.java).doOnSuccess { player -> player.notifyStop() }.ignoreElement()
            else -> presenterSingle(PlayerPresenter::class.java).doOnSuccess { player -> player.notifyClose() }.ignoreElement()
        }

    fun disconnectCastCompletable(): Completable {
        // stopCasting sits in doOnNext, so it runs only when justOrEmpty emits Unit after
        // subscription; no item leaves the Completable.
        return Unit.justOrEmpty()
            .doOnNext { view?.stopCasting() }
            .ignoreElements()
    }

    /**
     * fromAction defers both steps until subscription, and casting is stopped before the message
     * appears.
     */
    fun disconnectAndResetCompletable(): Completable =
        Completable.fromAction {
            view?.stopCasting()
            routing.showCastSessionTerminated()
        }

    /**
     * A missing view counts as not connected.
     */
    fun isCastConnected(): Boolean = view?.isConnected == true
}
