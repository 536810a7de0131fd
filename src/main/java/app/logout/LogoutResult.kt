package app.logout

/**
 * A missing status defaults to "ok".
 */
internal data class LogoutResult(
    val status: String? = "ok"
)
