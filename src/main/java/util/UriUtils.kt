package util

import android.net.Uri
import java.util.Date

/**
 * Adds https to an address given without a scheme ("//host/path" or "host/path").
 */
fun String.addProtocol(): String = when {
    contains("://") -> this
    startsWith("//") -> "https:$this"
    else -> "https://$this"
}

/**
 * The content URI with the DVR window (a "dvr" parameter, as the app's players add it) when it is
 * served by one of the timeshift hosts; unchanged otherwise.
 */
fun buildTimeshiftUri(contentUri: Uri, hosts: List<String>?, dvrWindow: Long?, startTime: Date?): Uri =
    if (dvrWindow != null && hosts.orEmpty().contains(contentUri.host)) {
        contentUri.buildUpon().appendQueryParameter("dvr", dvrWindow.toString()).build()
    } else {
        contentUri
    }
