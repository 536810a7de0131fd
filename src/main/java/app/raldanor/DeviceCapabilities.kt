/*
 * Reports whether the device supports HD playback and SD playback.
 */
package app.raldanor

interface DeviceCapabilities {
    val isHdSupported: Boolean
    val isSdSupported: Boolean
}
