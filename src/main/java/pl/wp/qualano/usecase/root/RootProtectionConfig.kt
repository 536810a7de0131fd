/*
 * Lists protected channel ids read from the rootProtectedChannelIds key; a missing key means no
 * channel is protected.
 */
package pl.wp.qualano.usecase.root

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RootProtectionConfig(
    @SerialName("rootProtectedChannelIds") val channelIds: List<String> = emptyList()
)
