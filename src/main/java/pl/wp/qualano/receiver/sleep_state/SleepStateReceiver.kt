/*
 * Turns screen-off and screen-on broadcasts into a stream of SleepState values. Callers subscribe
 * to stateObservable, then call register with a Context so the system starts delivering the two
 * filtered actions. onReceive maps each action to a state and pushes it through a shared subject.
 * unregister stops delivery.
 */
package pl.wp.qualano.receiver.sleep_state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SleepStateReceiver : BroadcastReceiver() {

    val intentFilter: IntentFilter =
        IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }

    /**
     * The subject replays nothing, so a subscriber only sees changes that arrive after it
     * subscribes and never learns the current state.
     */
    private val stateSubject: PublishSubject<SleepState> = PublishSubject.create()

    val stateObservable: Observable<SleepState>
        get() = stateSubject

    fun register(context: Context) = context.registerReceiver(this, intentFilter)

    fun unregister(context: Context) = context.unregisterReceiver(this)

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // A screen that goes off means the device falls asleep
        val sleepState: SleepState? =
            when (intent.action) {
                Intent.ACTION_SCREEN_OFF -> SleepState.ON
                Intent.ACTION_SCREEN_ON -> SleepState.OFF
                else -> null
            }
        // Any other action maps to null and is dropped without being emitted.
        sleepState?.let(stateSubject::onNext)
    }
}
