/*
 * Pairs an event type string with its data, kept as a raw JSON tree.
 */
package pl.wp.qualano.chat.internal.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class ChatEventPayload(
    val type: String,
    val data: JsonElement,
)
