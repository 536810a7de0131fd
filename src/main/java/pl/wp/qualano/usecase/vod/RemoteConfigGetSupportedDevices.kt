/*
 * Reads the supported device list from the remote config, suspending until the Rx result arrives,
 * and returns it as the supported devices provider.
 */
package pl.wp.qualano.usecase.vod

import app.core.RemoteConfigSource
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.tvod_details.model.SupportedDevice
import app.raldanor.SupportedDevicesProvider

class RemoteConfigGetSupportedDevices(
    private val remoteConfigProvider: RemoteConfigSource
) : SupportedDevicesProvider {
    override suspend operator fun invoke(): List<SupportedDevice> =
        remoteConfigProvider.getRemoteConfig()
            .map { it.rakutenSupportedDevices }
            .await()
}
