package app.host.whitelist

/**
 * Hosts a web page may be opened on or have cookies replicated from; a host matches an entry or a
 * subdomain of it.
 */
data class HostWhitelist(val hosts: List<String> = emptyList()) {

    fun matches(host: String): Boolean = hosts.any { host == it || host.endsWith(".$it") }
}
