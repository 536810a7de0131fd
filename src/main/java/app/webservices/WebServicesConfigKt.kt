package app.webservices

import app.host.whitelist.WhitelistEndpoint
import pl.wp.qualano.superapp.config.RemoteConfigSource
import qp.s_2

/**
 * The config URL is read from remote config under webServicesConfigUrl.
 */
fun RemoteConfigSource.webServicesEndpoint() =
    WhitelistEndpoint(s_2.l.a(getString("webServicesConfigUrl")))
