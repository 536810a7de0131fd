/*
 * Reports ANDROID_TV on television devices and ANDROID otherwise.
 */
package app.core

class PlatformTypeProvider(private val deviceTypeChecker: DeviceTypeChecker) {

    fun getPlatformName() = when {
        deviceTypeChecker.isTelevision() -> "ANDROID_TV"
        else -> "ANDROID"
    }
}
