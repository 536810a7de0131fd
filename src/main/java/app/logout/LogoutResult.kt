/*
 * Holds a logout response status, which defaults to "ok" but may be null.
 */
package app.logout

data class LogoutResult(
    val status: String? = "ok"
)
