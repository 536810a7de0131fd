package device

import android.os.Build

/**
 * Reads the model of the device the app runs on.
 */
class GetDeviceInfo {

    operator fun invoke(): DeviceInfo = DeviceInfo(Build.MODEL)
}
