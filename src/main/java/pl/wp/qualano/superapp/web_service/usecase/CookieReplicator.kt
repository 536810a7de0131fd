/*
 * Copies chosen cookies from every whitelisted host to a target URL: each host's cookies are read
 * over https, parsed, narrowed to the configured keys, merged and written one by one.
 */
package pl.wp.qualano.superapp.web_service.usecase

import android.webkit.CookieManager
import pl.wp.qualano.superapp.web_service.exception.CookieReplicationException
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig

class CookieReplicator(
    private val cookieManager: CookieManager,
) {

    operator fun invoke(config: CookieReplicationConfig, targetUrl: String) {
        try {
            // Each cookie header is split on "; " and then on the first "=". A piece without "="
            // is dropped, and "a=b=c" becomes key a with value b=c.
            val allCookies: Map<String, String> = config
                .hostsWhitelist
                .hosts
                .map { "https://$it" }
                .map { cookieManager.getCookie(it) }
                .map { it?.split("; ") ?: emptyList() }
                .map { cookie -> cookie.map { it.split("=", limit = 2) }.filter { it.size == 2 }.associate { (key, value) -> key to value } }
                .map { map: Map<String, String> -> map.filterKeys { key -> key in config.cookieKeys } }
                // cookies from earlier domains win over the same names from later ones
                .fold(emptyMap()) { acc, map -> map + acc }

            allCookies
                .map { (key, value) -> "$key=$value" }
                .forEach { cookie ->
                    cookieManager.setCookie(targetUrl, cookie)
                }
        } catch (e: Exception) {
            // The setCookie calls are wrapped too, and cookies written before a failure stay set.
            throw CookieReplicationException("Failed to compile replicated cookie", e)
        }
    }
}
