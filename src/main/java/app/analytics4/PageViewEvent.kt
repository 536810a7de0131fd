/*
 * Page view event with Uri, optional referrer, title and content group.
 */
package app.analytics4

import android.net.Uri
import app.events.Event

data class PageViewEvent(
    val uri: Uri,
    val referrer: String?,
    val title: String,
    val contentGroup: String,
) : Event
