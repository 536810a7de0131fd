/*
 * Reports an unsavable cookie, quoting its raw text, which may be null.
 */
package pl.wp.player.exception

internal data class UnparsableCookieException(private val cookie: String?) : Exception() {

    override val message = "Error while trying to save cookie: $cookie"
}
