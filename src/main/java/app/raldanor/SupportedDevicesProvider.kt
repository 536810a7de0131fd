/*
 * Loads the list of supported devices in a suspending call.
 */
package app.raldanor

import pl.wp.qualano.tvod_details.model.SupportedDevice

interface SupportedDevicesProvider {
    suspend operator fun invoke(): List<SupportedDevice>
}
