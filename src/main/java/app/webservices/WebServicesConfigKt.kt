package app.webservices

import app.host.whitelist.WhitelistEndpoint
import pl.wp.qualano.superapp.config.RemoteConfigSource
import org.http4k.core.Uri

/**
 * The config URL is read from remote config under webServicesConfigUrl, through the qualano.server setting.
 */
fun RemoteConfigSource.webServicesEndpoint() =
    WhitelistEndpoint(Uri.of(app.core.Endpoints.url(getString("webServicesConfigUrl"))))
