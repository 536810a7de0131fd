/*
 * Screen states: loading, error, or ready with a URL and a first-page flag.
 */
package pl.wp.qualano.superapp.openfm

internal sealed interface OpenFMUiState {
    data object Loading : OpenFMUiState
    data object Error : OpenFMUiState
    data class Ready(val url: String, val wasFirstPageLoaded: Boolean) : OpenFMUiState
}
