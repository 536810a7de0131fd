/*
 * Answers the TV question by asking the device type checker once, lazily, and reusing that answer
 * for the object's lifetime.
 */
package pl.wp.qualano.viper.tv

import androidx.appcompat.app.AppCompatActivity
import app.core.DeviceTypeChecker
import be.BaseActivityHolder

class TvDeviceCheckImpl(deviceTypeChecker: DeviceTypeChecker): BaseActivityHolder<AppCompatActivity>(), TvDeviceCheck {
    /**
     * Evaluated on the first isTvDevice call; later calls return the cached result.
     */
    private val isTvDevice = lazy { checkTvDevice(deviceTypeChecker) }

    private fun checkTvDevice(m: DeviceTypeChecker) = m.isTelevision()

    override fun isTvDevice() = this.isTvDevice.value
}
