/*
 * Runs the Android TV playback screen by connecting the view's input streams (refresh and hide
 * requests, seek clicks, arrow keys, list selections, purchase clicks and player states) to the
 * interactor, the routing and the player. Cards to play all pass through channelCardSubject, which
 * is fed by arrow-key zapping, list clicks, the view's current card on attach and
 * selectChannelFor. Each card is played at once, published to the current-channel sink and the EPG
 * observer, and opened in the player after a pause in zapping. cardSelectedSubject repeats every
 * card before that pause and drives the category list and the program list.
 */
package pl.wp.qualano.viper.androidtv.playback

import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.common.base.Optional
import app.rx.zipPairSingle
import app.view2.Presenter
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.events3.ChannelSelection
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.exception.CannotZapChannelException
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.usecase.CurrentProgramObserver
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.PlayerPresenter
import app.logging2.LoggerHub
import app.core.ItemConsumer
import app.core.presenterSingleOrError
import app.core.logError
import app.core.mapNotNull
import app.core.reportError
import io.reactivex.rxkotlin.subscribeBy
import app.model.PlayerState
import app.utils.logBuyPackage
import wz.TvPlaybackRouting
import wz.TvPlaybackView
import io.reactivex.Observable
import io.reactivex.Single
import app.dalrivex.ChannelCardPosition

class TvPlaybackPresenter(
    interactor: TvPlaybackInteractor,
    routing: TvPlaybackRouting,
    private val log: LoggerHub,
    private val observeEpgProgramChanges: CurrentProgramObserver,
    private val currentChannelSink: ItemConsumer<Optional<Channel>>
) : BasePresenter<PlayerControl, TvPlaybackInteractor, TvPlaybackRouting>(interactor, routing),
    Presenter<PlayerControl> {

    /**
     * Shared source of cards to play. It has four producers (zap, list click, initial card,
     * selectChannelFor) and four subscribers set up in attachView, so a card pushed from any
     * source reaches all of them.
     */
    private val channelCardSubject: PublishSubject<ChannelCard> = PublishSubject.create()
    /**
     * Fed only from the playback pipeline's doOnNext, before the debounce, so the category and
     * program lists follow every zap and not just the settled one.
     */
    private val cardSelectedSubject: PublishSubject<ChannelCard> = PublishSubject.create()
    private val refreshSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Several streams below dereference getTypedView() with !!, so this expects the attached view
     * to be a TvPlaybackView.
     */
    override fun attachView(attachingView: PlayerControl) {
        super.attachView(attachingView)

        addDisposable(
            getTypedView()?.refreshRequests()
                ?.flatMapCompletable { interactor.reloadChannels() }
                ?.subscribeBy(onError = { it.reportError() })
        )

        // Every card, settled or not, updates the shared current channel.
        addDisposable(channelCardSubject.map { Optional.of(it.channel) }.subscribe(currentChannelSink::onNext))

        // Cards without an epg are skipped, and switchMap drops the earlier card's program
        // observation so a late update cannot overwrite the newer channel's program.
        addDisposable(
            channelCardSubject
                .observeOn(Schedulers.io())
                .filter { it.epg != null }
                .switchMap { observeEpgProgramChanges.observeCurrentProgram(it.channel) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { getTypedView()?.setProgram(it) },
                    onError = { it.logError() }
                )
        )

        getTypedView()?.hideControlsRequests()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { getTypedView()?.hideControls() },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // Presses collected within 300 ms are merged, each press counting as 10
        getTypedView()?.forwardClicks()
            ?.observeOn(Schedulers.io())
            ?.buffer(300L, TimeUnit.MILLISECONDS)
            ?.map { it.size * 10 }
            ?.filter { it > 0 }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { getTypedView()?.seekForward(it) },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // Mirrors the forward stream: for example, three rewind presses in one 300 ms window give
        // seekBackward(30), and an empty window gives 0 and is filtered out.
        getTypedView()?.rewindClicks()
            ?.observeOn(Schedulers.io())
            ?.buffer(300L, TimeUnit.MILLISECONDS)
            ?.map { it.size * 10 }
            ?.filter { it > 0 }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { getTypedView()?.seekBackward(it) },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        addDisposable(
            getTypedView()!!
                .playerStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { getTypedView()?.onPlayerStateChanged(it) },
                    onError = { it.logError() }
                )
        )

        // Ticks once a second for as long as this subscription lives, so the playback controls are
        // redrawn even when no player state arrives.
        addDisposable(
            Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { getTypedView()?.refreshPlaybackControls() },
                    onError = { it.logError() }
                )
        )

        // Each arrow-key event is turned into the neighbouring card. A CannotZapChannelException
        // from findZapChannel reaches onError through flatMap, which logs it and ends this zapping
        // subscription.
        addDisposable(
            getTypedView()!!.getArrowKeySubject()
                .observeOn(Schedulers.io())
                .flatMap { loadZapChannels(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { channelCardSubject.onNext(it) },
                    onError = { it.logError() }
                )
        )

        // Every card is shown and mirrored right away, but the debounce lets only a card that
        // stays unchanged for 1500 ms reach the player. distinctUntilChanged then skips a settled
        // card that equals the previous settled one.
        addDisposable(
            channelCardSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    getTypedView()?.playChannel(it)
                    cardSelectedSubject.onNext(it)
                }
                .debounce(1500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { getTypedView()?.showProgress() }
                .observeOn(Schedulers.io())
                .flatMapMaybe { card ->
                    card.openPlayerWithCard()
                        .toMaybe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError {
                            // Errors are handled inside flatMapMaybe and turned into completion,
                            // so one failed open does not end the whole pipeline.
                            it.logError()
                            getTypedView()?.hideLoadingAndShowControls()
                        }
                        .onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.logError()
                        getTypedView()?.hideLoadingAndShowControls()
                    }
                )
        )

        // switchMap drops the category subscription of an earlier card, so only the latest card's
        // category reaches the view.
        addDisposable(
            cardSelectedSubject
                .observeOn(Schedulers.io())
                .switchMap { loadChannelsByCategory(it.channel.categoryId) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { getTypedView()?.setChannelList(it) },
                    onError = { it.logError() }
                )
        )

        // Produces the program list for the latest card. Those entries come back flagged
        // shouldOpenProgramTv, so clicking one routes through the openProgramTv branch.
        addDisposable(
            cardSelectedSubject
                .observeOn(Schedulers.io())
                .switchMap { loadEpgPrograms(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { getTypedView()?.setChannels(it) },
                    onError = { it.logError() }
                )
        )

        // Each card from the view's play-channel stream opens the channel menu through routing.
        getTypedView()?.getPlayChannelSubject()
            ?.subscribeBy(
                onNext = { routing.openChannelMenu(it) },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // Cards flagged shouldOpenProgramTv (as built by loadEpgPrograms) open the program view
        // instead of being played.
        getTypedView()?.getChannelSelectedSubject()
            ?.filter { it.shouldOpenProgramTv }
            ?.subscribeBy(
                onNext = { routing.openProgramTv(it) },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // This subscription is added to the disposables and forwards only clicked cards; clicks
        // marked for the program view are handled above instead.
        getTypedView()?.getChannelSelectedSubject()
            ?.filter { !it.shouldOpenProgramTv }
            ?.subscribeBy(
                onNext = { channelCardSubject.onNext(it) },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // Runs once on attach. When the view has no current card, mapNotNull drops the null and
        // nothing is pushed, so no initial playback starts.
        addDisposable(
            Single.fromCallable { Optional.fromNullable(getTypedView()?.getCurrentCard()) }
                .mapNotNull { it.orNull() }
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = { channelCardSubject.onNext(it) },
                    onError = { it.logError() }
                )
        )

        // Each purchase click runs the interactor's purchase, is logged with the ATV playback
        // source, and then reopens the screen through routing.
        getTypedView()?.buyPackageClicks()
            ?.observeOn(Schedulers.io())
            ?.flatMap { interactor.buyPackage() }
            ?.logBuyPackage(log, BuyPackageSource.ATV_PLAYBACK)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onNext = { routing.reopenAfterPurchase() },
                onError = { it.logError() }
            )
            ?.let { addDisposable(it) }

        // After each channel event only the first following seek event counts
        addDisposable(
            observeChannelEvents()
                .observeOn(Schedulers.io())
                .switchMap { observeSeekEvents().take(1L) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { getTypedView()?.onPlaybackStarted() }
                .subscribeBy(onNext = { getTypedView()?.hideLoadingAndShowControls() })
        )

        // Same trigger as the stream above, but controls are shown only when the view asks for
        // them at start.
        addDisposable(
            observeChannelEvents()
                .observeOn(Schedulers.io())
                .switchMap { observeSeekEvents().take(1L) }
                .observeOn(AndroidSchedulers.mainThread())
                .filter { getTypedView()?.shouldShowControlsOnStart() == true }
                .subscribeBy(onNext = { getTypedView()?.showControls() })
        )

        // Routes triggerRefresh calls to routing.refresh on the main thread.
        addDisposable(
            refreshSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { routing.refresh() },
                    onError = { it.logError() }
                )
        )
    }

    /**
     * Looks up the current card by channel id, adds the offset and wraps past the end. With
     * [A,B,C] and B current, +1 gives C and +2 gives 3 % 3 = 0, which is A. With -2 the index is
     * -1, so the result falls back to A, as it does when B is missing. An empty list throws
     * CannotZapChannelException.
     */
    fun findZapChannel(channels: List<ChannelCard>, event: ChannelCardPosition): ChannelCard {
        val cardIndex = channels.indexOfFirst { it.channel.id == event.card.channel.id }
            .takeIf { it >= 0 }
        val finalIndex = cardIndex?.plus(event.offset)?.takeIf { it >= 0 }
        val nextCard = if (finalIndex != null) channels[finalIndex % channels.size] else null
        return nextCard ?: channels.firstOrNull() ?: throw CannotZapChannelException()
    }

    /**
     * Zapping from a favourite card cycles only among favourites. firstOrError uses the first list
     * emitted, so later updates do not repeat the zap.
     */
    fun loadZapChannels(event: ChannelCardPosition): Observable<ChannelCard> {
        val channels = if (event.card.isFavourite) {
            interactor.getDalriVex().map { it.filter { card -> card.channel.isTvFavourite == true } }
        } else {
            interactor.getDalriVex()
        }
        return channels
            .firstOrError()
            .toObservable()
            .map { findZapChannel(it, event) }
    }

    /**
     * The result follows every list emission from getDalriVex, filtered to a single category id.
     */
    fun loadChannelsByCategory(categoryId: Int): Observable<List<ChannelCard>> =
        interactor.getDalriVex().map { it.filter { channel -> channel.channel.categoryId == categoryId } }

    /**
     * Returns null when no view is set or the view is of another type, so the ?. calls become
     * no-ops.
     */
    fun getTypedView(): TvPlaybackView? = view as? TvPlaybackView

    fun observeChannelEvents(): Observable<PlayerState.ChannelEvent> = getTypedView()!!
        .playerStates()
        .mapNotNull { it as? PlayerState.ChannelEvent }

    fun observeSeekEvents(): Observable<PlayerState.SeekEvent> =
        getTypedView()!!.playerStates().mapNotNull { it as? PlayerState.SeekEvent }

    fun loadEpgPrograms(card: ChannelCard): Observable<List<ChannelCard>> {
        return Observable.just(card)
            .mapNotNull { it.station }
            .switchMap { interactor.getEpgProgramsForChannel(it) }
            .map { epgPrograms ->
                epgPrograms.map { program ->
                    card.copy(
                        epg = program,
                        shouldOpenProgramTv = true
                    )
                }
            }
            .onErrorReturn { emptyList() }
    }

    /**
     * Non-radio channels pass a manual selection to the PlayerPresenter. Radio channels instead
     * fetch volume and brightness together and show them along with the controls.
     */
    fun ChannelCard.openPlayerWithCard(): Single<out Any> {
        return if (!channel.isRadio) {
            presenterSingleOrError(PlayerPresenter::class.java)
                .doOnSuccess { it.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel)) }
        } else {
            zipPairSingle(interactor.getVolume(), interactor.getBrightness())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { (volume, brightness) ->
                    getTypedView()?.hideLoadingAndShowControls()
                    getTypedView()?.showVolumeAndBrightness(volume, brightness)
                }
        }
    }

    /**
     * Entry point for outside callers; the card goes through the same pipelines as a zap or a
     * click.
     */
    fun selectChannelFor(channel: ChannelCard) {
        channelCardSubject.onNext(channel)
    }

    /**
     * Handled by the refreshSubject subscription made in attachView.
     */
    fun triggerRefresh() {
        refreshSubject.onNext(Unit)
    }
}
