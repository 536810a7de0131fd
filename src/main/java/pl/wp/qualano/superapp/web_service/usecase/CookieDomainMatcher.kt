/*
 * Checks whether a URL's host matches the config's host whitelist; a URL that cannot be parsed
 * never matches.
 */
package pl.wp.qualano.superapp.web_service.usecase

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig

class CookieDomainMatcher {

    fun matchesDomain(cookieReplicationConfig: CookieReplicationConfig, url: String): Boolean {
        val host = url.toHttpUrlOrNull()?.host ?: return false
        return cookieReplicationConfig.hostsWhitelist.matches(host)
    }
}
