/*
 * Immutable record pairing a code string with a URL string, compared by value.
 */
package app.model

data class LoginCode(
        val code: String,
        val url: String
)
