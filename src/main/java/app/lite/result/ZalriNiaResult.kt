package app.lite.result

/**
 * The server's answer to activating the ad-supported lite package.
 */
data class ZalriNiaResult(val isSuccess: Boolean)
