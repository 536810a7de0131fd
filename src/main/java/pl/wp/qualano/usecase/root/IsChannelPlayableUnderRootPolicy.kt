/*
 * Allows a channel unless its id is in the configured protected list and IsDeviceRooted reports
 * root.
 */
package pl.wp.qualano.usecase.root

import kotlinx.coroutines.Deferred

class IsChannelPlayableUnderRootPolicy(
    private val rootProtectionConfig: Deferred<RootProtectionConfig>,
    private val isDeviceRooted: IsDeviceRooted,
) {
    suspend operator fun invoke(channelId: String): Boolean {
        val config = rootProtectionConfig.await()
        // An unlisted id, or any id when the list is empty, skips the root check.
        if (!config.channelIds.contains(channelId)) {
            return true
        }
        return !isDeviceRooted()
    }
}
