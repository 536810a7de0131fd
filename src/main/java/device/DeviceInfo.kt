package device

/**
 * The device the app runs on.
 */
class DeviceInfo(
    val model: String,
    val manufacturer: String,
    val osVersion: String,
    val platform: String,
    val appVersion: String,
    val locale: String,
)
