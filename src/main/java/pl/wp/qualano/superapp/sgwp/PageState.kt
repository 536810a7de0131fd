/*
 * Models a page as loading, failed, or ready with its host whitelist, URL and first-load flag.
 */
package pl.wp.qualano.superapp.sgwp

import app.host.whitelist.HostWhitelist

sealed interface PageState {
    data object Loading : PageState
    data object Error : PageState
    data class Ready(val whitelist: HostWhitelist, val url: String, val wasFirstPageLoaded: Boolean) :
        PageState
}
