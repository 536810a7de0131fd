/*
 * Turns SMS delivery-report broadcasts into SmsStatus values emitted on a PublishSubject.
 */
package pl.wp.qualano.receiver.channel_package_list

import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.event.SmsStatus

class SmsDeliveryBroadcastReceiver : BroadcastReceiver() {

    private val resultSubject = PublishSubject.create<SmsStatus>()
    /**
     * A PublishSubject replays nothing, so anyone subscribing after a broadcast misses it.
     */
    val results: Observable<SmsStatus> = resultSubject

    override fun onReceive(context: Context?, intent: Intent?) {
        // Only RESULT_OK counts as delivered; any other code means DELIVERY_FAILURE.
        when (resultCode) {
            RESULT_OK -> resultSubject.onNext(SmsStatus.DELIVERED)
            else -> resultSubject.onNext(SmsStatus.DELIVERY_FAILURE)
        }
    }
}
