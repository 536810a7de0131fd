/*
 * Routes the player to the package list, reports whether the device is a TV, and turns device
 * orientation into full-screen state. The full-screen stream is built lazily from the
 * OrientationListener that t1 creates. Each distinct orientation becomes ON for landscape and OFF
 * for portrait. If fullScreenChanges is first read while no listener exists, the initializer
 * throws IllegalStateException. Tracking is enabled in t1 and disabled in u, both only when
 * shouldTrackOrientation is true.
 */
package pl.wp.qualano.viper.player

import android.content.Context
import helpers.DeviceTypeChecker
import helpers.OrientationListener
import io.reactivex.Observable
import packagelist.PackageListStarter
import playercontract.PlayerRoutingContract
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.util.Orientation

/**
 * Routing for a player module.
 */
class PlayerRouting(
        private val packageListStarter: PackageListStarter,
        private val deviceTypeChecker: DeviceTypeChecker
) : h6.a_2<Context>(), PlayerRoutingContract {

    private var orientationListener: OrientationListener? = null

    /**
     * Asked once and cached, so every later isTv call returns the first answer.
     */
    private val isTvDevice by lazy {
        deviceTypeChecker.isTvDevice()
    }

    private val orientationChanges by lazy {
        orientationListener
                ?.orientations()
                ?.distinctUntilChanged()
                ?.map {
                    when (it) {
                        Orientation.LANDSCAPE -> FullScreenState.ON
                        Orientation.PORTRAIT -> FullScreenState.OFF
                    }
                }
                ?: throw IllegalStateException("orientationChangesListener should not be null")
    }

    override fun startPackageList() {
        h2()?.let(packageListStarter::start)
    }

    override fun isTv(): Boolean = isTvDevice

    override fun fullScreenChanges(): Observable<FullScreenState> = orientationChanges

    override fun t1(view: r6.a_2?) {
        super.t1(view)
        // The listener is created at most once, so the lazy stream and enable or disable all use
        // the same instance.
        if (orientationListener == null) {
            orientationListener = h2()?.let(::OrientationListener)
        }

        if (deviceTypeChecker.shouldTrackOrientation()) {
            orientationListener?.enable()
        }
    }

    override fun u(isFinishing: Boolean) {
        if (deviceTypeChecker.shouldTrackOrientation()) {
            orientationListener?.disable()
        }
        super.u(isFinishing)
    }
}
