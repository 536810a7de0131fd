package app.core

import android.content.Context
import android.view.OrientationEventListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.Orientation

/**
 * The device's orientation from its sensor while enabled: landscape when it is turned by about a
 * quarter either way, else portrait.
 */
class DeviceOrientationMonitor(context: Context) {

    private val orientations = PublishSubject.create<Orientation>()

    private val listener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN) return
            orientations.onNext(if (degrees in 45..134 || degrees in 225..314) Orientation.LANDSCAPE else Orientation.PORTRAIT)
        }
    }

    fun enable() = listener.enable()

    fun disable() = listener.disable()

    fun orientationEvents(): Observable<Orientation> = orientations
}
