/*
 * Reads and saves cookie strings by domain and path, and exposes a domain, path and token.
 */
package pl.wp.player

interface CookieStorage {
    fun getCookies(domain: String, path: String): List<String>
    fun getAllCookies(): List<String>
    fun saveCookies(cookies: List<String>)
    val domain: String?
    val path: String?
    val token: String?
}
