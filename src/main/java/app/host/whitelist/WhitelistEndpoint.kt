package app.host.whitelist

import org.http4k.core.Uri

/**
 * Where the web services configuration (its host whitelist) is fetched from.
 */
data class WhitelistEndpoint(val url: Uri)
