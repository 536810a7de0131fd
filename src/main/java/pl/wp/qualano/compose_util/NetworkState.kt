/*
 * Two states of internet availability produced by rememberNetworkState.
 */
package pl.wp.qualano.compose_util

enum class NetworkState {
    AVAILABLE,
    UNAVAILABLE
}
