/*
 * Event holding an outbound link Uri and the content group it belongs to.
 */
package app.analytics4

import android.net.Uri
import app.events.Event

data class OutboundLinkClickEvent(
    val uri: Uri,
    val contentGroup: String,
) : Event
