/*
 * Drives a media-playback notification from the attached player view through four RxJava chains
 * that attachView wires together. Preroll, player-state and cast-session events feed showSubject.
 * That chain checks the background-play setting and reads the view's channel. It then joins the
 * channel with the channel list and the channel's first program, and shows or hides the
 * notification on the main thread. Notification buttons go through actionSubject: they either
 * play, pause or exit the view, or become zap events posted to the player presenter. hideSubject
 * rereads settings to choose between re-showing and hiding, and fires once at the end of
 * attachView.
 */
package pl.wp.qualano.viper.player.notification

import base.BasePresenter
import bundle.PlayerNotificationBundle
import app.player.control.Player
import app.player.control.PlayerDataSource
import app.player.control.PlayerNotificationManager
import pl.wp.qualano.util.Optional
import app.core.handleError
import app.core.handleErrorInView
import app.core.mapNotNull
import app.core.presenterEventSingleOrError
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.model.PlayerState2
import app.model.Program
import app.model.Settings2
import app.view2.Presenter
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.PlayerActionEvent
import pl.wp.qualano.data.event.PlayerActionEvent.EXIT
import pl.wp.qualano.data.event.PlayerActionEvent.NEXT
import pl.wp.qualano.data.event.PlayerActionEvent.PAUSE
import pl.wp.qualano.data.event.PlayerActionEvent.PLAY
import pl.wp.qualano.data.event.PlayerActionEvent.PREVIOUS
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.viper.player.PlayerPresenter

/**
 * Presenter of Player Notification.
 */
class PlayerNotificationPresenter(
    interactor: PlayerDataSource,
    routing: PlayerNotificationManager
) : BasePresenter<Player, PlayerDataSource, PlayerNotificationManager>(interactor, routing), Presenter<Player> {

    /**
     * These subjects only carry signals and buffer nothing, so an item sent before attachView
     * subscribes is lost.
     */
    private val showSubject: PublishSubject<Unit> = PublishSubject.create()
    private val actionSubject: PublishSubject<PlayerActionEvent> = PublishSubject.create()
    private val hideSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun attachView(attachingView: Player) {
        super.attachView(attachingView)
        // Each show request reloads settings, channels and program, so the notification reflects
        // current data. The bundle reaches onBundle on the main thread, and any error terminates
        // this chain for the rest of the attachment.
        addDisposable(
            showSubject.filterKeepPlayingInBackground()
                .mapToChannel()
                .bundleWithChannels()
                .bundleWithActualProgram()
                .map { bundle ->
                    createBundle(
                        channel = bundle.first,
                        channels = bundle.second,
                        program = bundle.third.value
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = ::onBundle,
                    onError = { it.handleErrorInView(this.view) }
                )
        )

        // Any preroll or player-state event, and a cast session starting or ending, re-runs the
        // show chain.
        addDisposable(
            Observable.merge(
                    view?.prerollEvents,
                    view?.playerStateEvents,
                    view?.castSessionEvents?.filter { it.isSessionEnd or it.isSessionStarted }
                )
                .subscribeBy(
                    onNext = { showSubject.onNext(Unit) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        // PLAY, PAUSE and EXIT act only through side effects. NEXT and PREVIOUS reach mapNotNull
        // as zap events, so NEXT becomes ZapChannelEvent.NEXT and is posted to the player
        // presenter.
        addDisposable(
            actionSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext { if (it == PLAY) view?.play() }
                .doOnNext { if (it == PAUSE) view?.pause() }
                .doOnNext { if (it == EXIT) view?.onBackPressed() }
                .mapNotNull { it.toZapChannelEvent() }
                .flatMapSingle {
                    // The resulting pair holds the event first and the presenter second, which is
                    // the order postZapEvent is called with.
                    it.presenterEventSingleOrError(PlayerPresenter::class.java)
                }.subscribeBy(
                    onNext = { it.second.postZapEvent(it.first) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        // An error the player retries on its own (not fatal) is left to it: stopping here would drop the stream it plays on.
        addDisposable(
            view?.errorEvents?.filter { !it.isRecoverable() }?.subscribeBy(
                onNext = { view?.stop() },
                onError = { it.handleErrorInView(view) }
            )
        )

        // On a tablet, takeWhile completes the chain at the first request, so no settings check
        // runs there. With background play on, a hide request re-runs the show chain instead of
        // hiding. Either way, the view's cast toggle follows the setting.
        addDisposable(
            hideSubject.observeOn(Schedulers.io())
                .takeWhile { !routing.isTablet() }
                .flatMap { interactor.settings }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { settings ->
                    with(settings.keepPlayingInBackground) {
                        when (this) {
                            true -> showSubject.onNext(Unit)
                            false -> routing.hideNotification()
                        }
                    }
                }.subscribeBy(
                    onNext = { view?.setCastEnabled(it.keepPlayingInBackground) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        // Starts the first settings check. It has to come after the subscriptions, because a
        // subject with no subscriber drops the item.
        hideSubject.onNext(Unit)
    }

    /**
     * Used by notification buttons; the action is handled on the main thread by the actionSubject
     * chain.
     */
    fun sendAction(playerActionEvent: PlayerActionEvent) {
        actionSubject.onNext(playerActionEvent)
    }

    fun hidePlayerNotification() {
        routing.hideNotification()
    }

    /**
     * Unlike hidePlayerNotification, this goes through the settings check and may keep the
     * notification visible.
     */
    fun requestHide() {
        hideSubject.onNext(Unit)
    }

    /**
     * A null view counts as not allowed, because both checks must be exactly true; a stopped or
     * finished player (Idle, Finished) has no channel playing to show.
     */
    private fun isNotificationAllowed() = view?.isPlayingAd()?.not() == true &&
        view?.isCasting()?.not() == true &&
        view?.playerState.let { it != PlayerState2.Idle && it != PlayerState2.Finished }

    /**
     * Any other action yields null and is dropped by mapNotNull.
     */
    private fun PlayerActionEvent.toZapChannelEvent(): ZapChannelEvent? =
        when (this) {
            NEXT -> ZapChannelEvent.NEXT
            PREVIOUS -> ZapChannelEvent.PREVIOUS
            else -> null
        }

    /**
     * Ends the request when background play is off, so this chain then neither shows nor hides
     * anything.
     */
    private fun Observable<Unit>.filterKeepPlayingInBackground() =
        flatMap { interactor.settings }
            .filter { it.keepPlayingInBackground }

    /**
     * Pairs the channel with every list that interactor.channels emits.
     */
    private fun Observable<Channel>.bundleWithChannels(): Observable<Pair<Channel,
        List<Channel>>> =
        this.flatMap { channel -> interactor.channels.map { Pair(channel, it) } }

    /**
     * A missing program and a failed lookup both become an empty Optional, the error being logged
     * through handleError first, so a program failure never ends the show chain.
     */
    private fun Observable<Pair<Channel, List<Channel>>>.bundleWithActualProgram() =
        flatMap { bundle ->
            interactor.getFirstProgram(bundle.first)
                .map { Optional(it) }
                .defaultIfEmpty(Optional(null))
                .doOnError(Throwable::handleError)
                .onErrorReturnItem(Optional(null))
                .map { Triple(bundle.first, bundle.second, it) }
        }

    /**
     * The settings value is discarded; a null view or channel produces no item.
     */
    private fun Observable<Settings2>.mapToChannel() =
        mapNotNull { view?.channel }

    private fun createBundle(
        channel: Channel,
        channels: List<Channel>,
        program: Program?
    ): PlayerNotificationBundle {

        // Without a view, the state falls back to Loading. channelIndex is -1 when the channel is
        // absent, for example id 7 against ids 3 and 5 gives -1 with a size of 2.
        val playerState = view?.playerState ?: PlayerState2.Loading
        val channelIndex = channels.indexOfFirst { it.id == channel.id }
        return PlayerNotificationBundle(
            channel,
            program,
            playerState,
            channelIndex,
            channels.size
        )
    }

    private fun onBundle(bundle: PlayerNotificationBundle) {
        // The view is checked again at delivery, so an ad or cast that began while the bundle was
        // being built hides the notification.
        when (isNotificationAllowed()) {
            true -> routing.showNotification(bundle)
            false -> routing.hideNotification()
        }
    }
}
