/*
 * Serializable chat action with a string value and an id that defaults to null.
 */
package pl.wp.qualano.chat.internal.model

import kotlinx.serialization.Serializable
import pl.wp.qualano.chat.model.ActionId

@Serializable
internal data class ActionPayload(
    val action: ChatAction,
    val value: String,
    val id: ActionId? = null,
)
