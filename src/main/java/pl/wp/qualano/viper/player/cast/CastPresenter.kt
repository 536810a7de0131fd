package pl.wp.qualano.viper.player.cast

import base.BasePresenter
import program.guide.EpgPresenter
import app.view2.Presenter
import h30.CastInteractor
import h30.CastRouting
import h30.CastView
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
import app.core.applyCompletableSchedulers
import app.core.doWithPresenter
import app.core.findPresenter
import app.core.flatMapCompletableKeepItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.justOrEmpty
import app.core.mapNotNull
import app.core.subscribeCompletableSafely
import app.core.subscribeSafely
import app.core.zipWithOptionalPresenter
import app.core.zipWithPresenter
import app.model.ChannelWithTimeFrame
import java.util.Date

class CastPresenter(interactor: CastInteractor, routing: CastRouting) :
    BasePresenter<CastView, CastInteractor, CastRouting>(interactor, routing), Presenter<CastView> {

    private val playerEvents = PublishSubject.create<ChannelListLockEvent>()

    override fun attachView(attachingView: CastView) {
        super.attachView(attachingView)
        // Runs once at attach: a session still connected from earlier is stopped, so the presenter
        // never starts out attached to a live cast.
        addDisposable(
            justOrEmpty(Unit)
                .filter { view?.isCastConnected == true }
                .subscribeBy(
                    onError = { it.handleErrorInView(view) },
                    onNext = { view?.stopCastSession() }
                )
        )
        // Full screen is turned off before the session is stopped, and the stop runs on the main
        // thread because the view is touched there.
        addDisposable(
            view?.castEvents()
                ?.filter { view?.isCastConnected == true }
                ?.filter { it.isSessionStarted }
                ?.flatMapCompletableKeepItem { ensurePlayerFullScreenOff() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeSafely(
                    onNext = { view?.stopCastSession() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // The list is unlocked before full screen is reset, so the lock state is sent even if a
        // later step fails.
        addDisposable(
            view?.castEvents()
                ?.filter { view?.isCastConnected == true }
                ?.filter { it.isSessionEnd }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableKeepItem { ensurePlayerFullScreenOff() }
                ?.flatMapCompletableKeepItem {
                    // With no cast channel there is nothing to hand back to the local player, so
                    // the cast link is dropped; otherwise the player is told playback stopped.
                    if (view?.getCastChannel() == null) disconnectCastCompletable()
                    else notifyPlayerStopped()
                }
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        // Only a changed clip id triggers a stream fetch; repeated events for the same clip are
        // dropped by distinctUntilChanged.
        addDisposable(
            view?.castEvents()
                ?.filter { view?.isCastConnected == true }
                ?.mapNotNull { it.clipMetadata?.id }
                ?.distinctUntilChanged()
                ?.flatMap { interactor.getClipStream(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.selectChannelOnCast()
                ?.navigateEpgToChannel()
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        // Playback unlocks the list only outside ads; during an ad the list keeps its lock state.
        addDisposable(
            view?.castEvents()
                ?.filter { it.isPlaying && view?.isPlayingAd == false }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        // A failed session start unlocks the list and sends the user back to the local player.
        addDisposable(
            view?.castEvents()
                ?.filter { it.isSessionStartFailure }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.subscribeSafely(
                    onNext = { routing.openPlayer() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // Timeout and load failure share one recovery path, which depends on whether a cast
        // channel and a ready view exist.
        addDisposable(
            view?.castEvents()
                ?.filter { view?.isCastConnected == true }
                ?.filter { it.type == CastEventType.TIMEOUT || it.type == CastEventType.LOAD_FAILED }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableKeepItem { startCastPlayback() }
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        // A session end while already disconnected needs no disconnect, only the stop notice to
        // the player.
        addDisposable(
            view?.castEvents()
                ?.filter { it.isSessionEnd && view?.isCastConnected == false }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableKeepItem { notifyPlayerStopped() }
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        // A terminated session disconnects and closes the player, unlike a plain session end.
        addDisposable(
            view?.castEvents()
                ?.filter { view?.isCastConnected == true }
                ?.filter { it.isTerminated }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.emitListLockState { false }
                ?.flatMapCompletableKeepItem { disconnectAndResetCompletable() }
                ?.subscribeSafely(onError = { it.handleErrorInView(view) })
        )
        addDisposable(
            view?.castEvents()
                ?.filter { it.type == CastEventType.BUTTON_INIT_ERROR }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeSafely(
                    onNext = { routing.showCastButtonInitError() },
                    onError = { it.handleErrorInView(view) }
                )
        )
        // Lock state changes are forwarded to the channel list and the bottom navigation
        addDisposable(
            playerEvents
                .flatMapCompletableKeepItem { lockChannelList(it.shouldListBeLocked) }
                .flatMapCompletableKeepItem { lockBottomNavigation(it.shouldListBeLocked) }
                .subscribeSafely(onError = { it.handleError() })
        )
        // Both helpers subscribe to castEvents of the view directly, so they must be called after
        // super.attachView while the view is non-null.
        view?.closeStreamWhenCastIsIdle()
        view?.refreshPlayerOnCastEvent()
    }

    // Publishes the lock state for every passing item
    fun <T> Observable<T>.emitListLockState(shouldListBeLocked: () -> Boolean): Observable<T> =
        doOnNext { playerEvents.onNext(ChannelListLockEvent(shouldListBeLocked())) }

    /**
     * When MainPresenter cannot be found, no lock is applied and the Completable still completes.
     */
    private fun lockBottomNavigation(shouldBottomNavigationBeLocked: Boolean): Completable =
        findPresenter(MainPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setBottomNavigationLocked(shouldBottomNavigationBeLocked) }
            .ignoreElement()
            .applyCompletableSchedulers()

    /**
     * Completes without effect when no PlayerPresenter is found, so callers never wait on a
     * missing player.
     */
    fun ensurePlayerFullScreenOff(): Completable =
        findPresenter(PlayerPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setFullScreenState(FullScreenState.OFF) }
            .ignoreElement()
            .applyCompletableSchedulers()

    /**
     * Same empty-presenter rule as lockBottomNavigation.
     */
    private fun lockChannelList(shouldListBeLocked: Boolean): Completable =
        findPresenter(ChannelListPresenter::class.java)
            .doOnSuccess { presenter -> presenter.setListLocked(shouldListBeLocked) }
            .ignoreElement()
            .applyCompletableSchedulers()

    fun notifyPlayerStopped(): Completable =
        findPresenter(PlayerPresenter::class.java)
            .doOnSuccess { presenter -> presenter.notifyStop() }
            .ignoreElement()
            .applyCompletableSchedulers()

    fun Observable<Channel>.selectChannelOnCast(): Observable<Channel> =
        flatMapSingle { it.zipWithPresenter(ChannelListPresenter::class.java) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (channel, presenter) ->
                view?.selectChannel(channel)
                // The view is updated before the list presenter so both show the same channel
                // after this item.
                presenter.setSelectedChannel(channel)
            }
            .map { (channel, _) -> channel }

    /**
     * Extension on CastView so castEvents and isCastConnected refer to the receiver, not to the
     * nullable view field.
     */
    fun CastView.refreshPlayerOnCastEvent() {
        addDisposable(
            castEvents()
                .filter { it.isSessionStarted && isCastConnected }
                .flatMapCompletableKeepItem {
                    // Only a started, connected session asks the player to refresh.
                    doWithPresenter<PlayerPresenter> { player -> player.emitRefresh() }
                }
                .subscribeSafely(onError = { it.handleError() })
        )
    }

    /**
     * Idle events close the stream regardless of connection state.
     */
    fun CastView.closeStreamWhenCastIsIdle() {
        addDisposable(
            castEvents()
                .filter(CastEvent::isIdle)
                .flatMapCompletable { interactor.closeStream() }
                .subscribeCompletableSafely(onError = { it.handleError() })
        )
    }

    // Opens the program details of the channel for the rest of today
    fun Observable<Channel>.navigateEpgToChannel(): Observable<Channel> =
        flatMapSingle { it.zipWithOptionalPresenter(EpgPresenter::class.java) }
            .doOnNext { (channel, presenter) ->
                if (presenter != null) {
                    // The window runs from now to the next local midnight; at 22:30 it spans 1.5
                    // hours, and just after midnight almost 24 hours.
                    val from = Date()
                    val to = DateTime()
                        .plusDays(1)
                        .withTimeAtStartOfDay()
                        .toDate()
                    // Without an EpgPresenter the channel passes through unchanged and nothing is
                    // opened.
                    presenter.navigateToProgramDetails(ChannelWithTimeFrame(channel, from, to))
                }
            }
            .map { (channel, _) -> channel }

    fun startCastPlayback(): Completable =
        when {
            // With no cast channel playback cannot resume, so the cast is dropped and the player
            // closed rather than restarted.
            view?.getCastChannel() == null -> disconnectAndResetCompletable()
            // A ready view only needs the player stopped; otherwise the player is closed.
            view?.isReady == true ->
                doWithPresenter<PlayerPresenter> { player -> player.notifyStop() }
            else -> doWithPresenter<PlayerPresenter> { player -> player.notifyClose() }
        }

    fun disconnectCastCompletable(): Completable {
        // Emits only when Unit is passed to justOrEmpty, so disconnectCast runs at most once per
        // subscription.
        return justOrEmpty(Unit)
            .doOnNext { view?.disconnectCast() }
            .ignoreElements()
    }

    fun disconnectAndResetCompletable(): Completable =
        Completable.fromAction {
            view?.disconnectCast()
            routing.closePlayer()
        }

    /**
     * A missing view counts as not connected.
     */
    fun isCastConnected(): Boolean = view?.isCastConnected == true
}
