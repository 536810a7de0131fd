package device

import android.os.Build
import java.util.Locale

/**
 * Reads the details of the device the app runs on.
 */
class GetDeviceInfo {

    operator fun invoke(): DeviceInfo = DeviceInfo(
        model = Build.MODEL,
        manufacturer = Build.MANUFACTURER,
        osVersion = Build.VERSION.RELEASE,
        platform = "Android",
        appVersion = "4.3.0-hms-mobile",
        locale = Locale.getDefault().toString(),
    )
}
