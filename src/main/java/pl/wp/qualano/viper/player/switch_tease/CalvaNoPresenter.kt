/*
 * Decides whether to show a buy-premium dialog, shows it, and later passes the chosen channel to
 * the player presenter. showBuyPremiumDialog stores the channel and saves the tease time.
 * resumeStreamInitializationIfAvailable replays that stored channel, so it does nothing until a
 * dialog has opened successfully.
 */
package pl.wp.qualano.viper.player.switch_tease

import base.BasePresenter
import ic.Completable
import ic.Single
import java.util.NoSuchElementException
import kh.User
import lc.AndroidSchedulers
import o8.Moviper
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.flatMapObservable
import pl.wp.qualano.util.observableError
import pl.wp.qualano.viper.player.PlayerPresenter
import vc.Singles
import wc.Schedulers
import zh.PlayerEvent

class CalvaNoPresenter(interactor: CalvaNoInteractor,
                           routing: CalvaNoRouter) :
        BasePresenter<Any, CalvaNoInteractor, CalvaNoRouter>(interactor, routing) {

    /**
     * Set only after the dialog opens and never cleared here, so each resume replays the last
     * stored channel.
     */
    private var channel: Channel? = null

    /**
     * Completes at once when no channel is stored. Otherwise it fails unless the player presenter
     * stream yields exactly one item.
     */
    fun resumeStreamInitializationIfAvailable(): Completable =
            this.channel
                    ?.let { channel ->
                        Moviper.getInstance().f(PlayerPresenter::class.java)
                                .singleOrError()
                                .onErrorResumeNext { observableError(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")) }
                                .doOnSuccess { presenter -> presenter.handleEvent(PlayerEvent.StreamEvent.ChannelToPlay(channel)) }
                                .ignoreElement()
                    } ?: Completable.complete()


    private fun <T> setChannelToPlay(source: Single<T>, channelToPlay: Channel): Single<T> = source
            .doOnSuccess {
                this.channel = channelToPlay
            }

    /**
     * True only when the last tease was under 24 hours ago, the user can buy premium, the device
     * is not a TV, and no ad is playing. The third value is the negation of isPlayingAd. Any error
     * gives false.
     */
    fun shouldBuyPremiumDialogBeDisplayed(): Single<Boolean> = Singles
            .zip(
                    interactor.lastTeaseTimestamp(),
                    interactor.currentUser(),
                    Moviper.getInstance().f(PlayerPresenter::class.java)
                            .singleOrError()
                            .onErrorResumeNext { observableError(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")) }
                            .map { it.isPlayingAd.not() }
            ) { lastSeenTime: Long, user: User, isAdPlaying: Boolean ->
                (lastSeenTime.isWithin24Hours() && user.canBuyPremium() && !this.routing.isTvDevice && isAdPlaying)
            }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(false)

    /**
     * A timestamp from 23 hours ago plus 24 hours lies in the future, so this is true; one from 25
     * hours ago gives false.
     */
    private fun Long.isWithin24Hours(): Boolean = DateTime(this)
            .plusHours(24)
            .isAfterNow


    /**
     * The channel is stored only if opening the dialog succeeded, and before the tease time is
     * saved.
     */
    fun showBuyPremiumDialog(channel: Channel) = Single
            .fromCallable {
                routing.showPremiumDialog()
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .let { setChannelToPlay(it, channel) }
            .flatMapObservable {
                interactor.saveLastTeaseTime(DateTime.now().millis)
            }
            .ignoreElement()

}
