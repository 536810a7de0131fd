/*
 * Forwards a player notification action: the NOTIFICATION_EXTRA string is parsed into a
 * PlayerActionEvent, paired with a PlayerNotificationPresenter and passed to its sendAction.
 */
package pl.wp.qualano.receiver.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.handleError
import app.core.mapNotNull
import app.core.presenterEventSingleOrError
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.event.PlayerActionEvent
import pl.wp.qualano.viper.player.notification.PlayerNotificationPresenter

class PlayerBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Starting from one Unit moves the work onto the io scheduler, off the receiver's thread.
        Observable.just(Unit)
            .observeOn(Schedulers.io())
            .mapNotNull { intent?.getStringExtra("NOTIFICATION_EXTRA") }
            .map { PlayerActionEvent.valueOf(it) }
            .flatMapSingle {
                it.presenterEventSingleOrError(PlayerNotificationPresenter::class.java)
            }
            .subscribeBy(
                onError = Throwable::handleError,
                onNext = {
                    val (event, presenter) = it
                    presenter.sendAction(event)
                }
            )
    }
}
