/*
 * Address and title of a loaded page, reported to onPageLoaded. toString prints both fields.
 */
package pl.wp.qualano.superapp.web_service.ui

import android.net.Uri

internal data class PageInfo(
    val uri: Uri,
    val title: String,
) {
    override fun toString(): String = "Page(uri=$uri, title=$title)"
}
