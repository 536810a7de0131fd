/*
 * Routing that also reports whether the device is a TV, asking the checker once on first read and
 * keeping the answer.
 */
package pl.wp.qualano.viper.tv

import androidx.appcompat.app.AppCompatActivity
import cp.TvDeviceSource
import h6.BaseRouting
import vh.DeviceTypeChecker

class TvSynchronizationRouting(
    deviceTypeChecker: DeviceTypeChecker
) : BaseRouting<AppCompatActivity>(),
    TvDeviceSource {

    override val isTvDevice: Boolean by lazy {
        deviceTypeChecker.isTvDevice()
    }
}
