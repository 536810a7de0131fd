/*
 * Pairs a code string with a state string, compared by value.
 */
package auth.onelogin

data class OneLoginToken(
    val code: String,
    val state: String
)
