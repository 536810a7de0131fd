/*
 * Maps the result code of an SMS send broadcast to an SmsStatus and emits it on a PublishSubject,
 * which callers observe through results.
 */
package pl.wp.qualano.receiver.channel_package_list

import android.app.Activity.RESULT_OK
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager.RESULT_ERROR_GENERIC_FAILURE
import android.telephony.SmsManager.RESULT_ERROR_NO_SERVICE
import android.telephony.SmsManager.RESULT_ERROR_NULL_PDU
import android.telephony.SmsManager.RESULT_ERROR_RADIO_OFF
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.event.SmsStatus

class SmsSendBroadcastReceiver : BroadcastReceiver() {

    private val resultSubject = PublishSubject.create<SmsStatus>()

    /**
     * Typed as Observable so subscribers can't push values; emissions made before they subscribe
     * are not replayed.
     */
    val results: Observable<SmsStatus> = resultSubject

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each listed SmsManager error code gets its own status; any unlisted code, such as a new
        // platform error, becomes UNKNOWN_ERROR.
        when (resultCode) {
            RESULT_OK -> resultSubject.onNext(SmsStatus.SENT)
            RESULT_ERROR_GENERIC_FAILURE -> resultSubject.onNext(SmsStatus.GENERIC_FAILURE)
            RESULT_ERROR_NO_SERVICE -> resultSubject.onNext(SmsStatus.NO_SERVICE)
            RESULT_ERROR_NULL_PDU -> resultSubject.onNext(SmsStatus.NO_PDU)
            RESULT_ERROR_RADIO_OFF -> resultSubject.onNext(SmsStatus.NO_CONNECTION)
            else -> resultSubject.onNext(SmsStatus.UNKNOWN_ERROR)
        }
    }
}
