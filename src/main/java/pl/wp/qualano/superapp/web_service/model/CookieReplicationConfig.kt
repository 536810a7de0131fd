/*
 * Serializable cookie replication settings. When a field is missing from the input, cookieKeys
 * defaults to an empty set and the "hosts" key to a new HostWhitelist.
 */
package pl.wp.qualano.superapp.web_service.model

import app.host.whitelist.HostWhitelist
import app.whitelist.HostsWhitelistSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CookieReplicationConfig(
    @SerialName("hosts")
    @Serializable(with = HostsWhitelistSerializer::class) val hostsWhitelist: HostWhitelist = HostWhitelist(),
    val cookieKeys: Set<String> = emptySet(),
)
