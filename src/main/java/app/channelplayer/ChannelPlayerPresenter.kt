/*
 * Decides whether starting a channel should be interrupted by a dialog, and remembers the chosen
 * channel so it can be replayed later. checkPlaybackAllowed combines the stored timestamp, the
 * local user, the lite-mode flag and the ad state of the registered PlayerPresenter. playChannel
 * shows the dialog, stores the channel and saves the current time as the new timestamp.
 * changeChannel then hands that stored channel to the PlayerPresenter as a manual selection, so it
 * only does something after playChannel has succeeded.
 */
package app.channelplayer

import base.BasePresenter
import al.AndroidSchedulers
import app.core.errorSingle
import app.core.flatMapSingleAsync
import app.events3.ChannelSelection
import app.view2.Presenter
import je.ServiceLocator
import kl.Singles
import ll.Schedulers
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.player.PlayerPresenter
import xk.Completable
import xk.Single
import java.util.NoSuchElementException

class ChannelPlayerPresenter(
    interactor: UserTimestampInteractor,
    routing: ChannelDialogRouting
) : BasePresenter<Any, UserTimestampInteractor, ChannelDialogRouting>(interactor, routing), Presenter<Any> {

    /**
     * Set only by rememberChannel inside playChannel and read by changeChannel; stays null until
     * the first successful dialog.
     */
    private var channel: Channel? = null

    /**
     * Yields true only when all four conditions hold. A missing PlayerPresenter becomes a
     * NoSuchElementException, and any error in the chain ends as false rather than an error.
     */
    fun checkPlaybackAllowed(): Single<Boolean> = Singles.zip(
        interactor.getTimestamp(),
        interactor.getLocalUser(),
        ServiceLocator
            .getInstance()
            .observe(PlayerPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext { errorSingle(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")) }
            .map { !it.isPlayingAd() }
    ) { timestamp, user, isNotPlayingAd ->
        timestamp.isOlderThanDay() &&
                user.isFreemium() &&
                !routing.isLiteMode() &&
                isNotPlayingAd
    }
        .M(Schedulers.c())
        .onErrorReturnItem(false)

    fun Long.isOlderThanDay() =
        DateTime(this).R(24).m()

    /**
     * The channel is remembered before the timestamp is saved, so a failed save still leaves it
     * available to changeChannel.
     */
    fun playChannel(channel: Channel): Completable = Single
        .fromCallable {
            routing.showDialog()
        }
        .M(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.c())
        .rememberChannel(channel)
        .flatMapSingleAsync {
            // Stores the current epoch millis, which the next checkPlaybackAllowed compares
            // through isOlderThanDay.
            interactor.saveTimestamp(DateTime.now().millis)
        }
        .ignoreElement()

    fun changeChannel(): Completable {
        // Local copy allows the smart cast and keeps this call on the channel read now, even if
        // playChannel replaces it meanwhile.
        val channel = channel
        return if (channel != null) {
            ServiceLocator
                .getInstance()
                .observe(PlayerPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext { errorSingle(NoSuchElementException("Cannot find ${PlayerPresenter::class.simpleName}")) }
                .doOnSuccess {
                    it.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel))
                }
                .ignoreElement()
        } else {
            // No channel remembered yet, so there is nothing to replay.
            Completable.complete()
        }
    }

    fun <T> Single<T>.rememberChannel(channel: Channel): Single<T> =
        doOnSuccess { this@ChannelPlayerPresenter.channel = channel }
}
