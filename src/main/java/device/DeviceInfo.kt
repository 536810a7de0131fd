package device

/**
 * The device the app runs on.
 */
class DeviceInfo(val model: String)
