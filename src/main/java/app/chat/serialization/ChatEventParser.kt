/*
 * Turns one raw chat socket message into a ChatEvent by parsing the JSON once and deciding the
 * event kind from which top-level keys are present. Error, action and USER_BANNED messages are
 * decoded straight from the whole object. Any other message is read as a typed envelope whose data
 * part is then decoded by its type.
 */
package app.chat.serialization

import pl.wp.qualano.chat.internal.model.ChatEvent
import pl.wp.qualano.chat.internal.model.ChatEventPayload
import pl.wp.qualano.chat.internal.model.ChatMessage
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun parseChatEvent(json: Json, input: String): ChatEvent {
    val element = json.parseToJsonElement(input)
    // Error is checked first, so an object holding both "error" and "action" becomes an Error. The
    // kotlinx jsonObject accessor throws if the input is not a JSON object.
    if (element.jsonObject["error"]?.jsonPrimitive?.contentOrNull != null) {
        return json.decodeFromJsonElement(ChatEvent.Error.serializer(), element)
    }
    return when {
        element.jsonObject["action"] != null -> {
            when {
                // An action that carries a status is read as a result, and one without a status as
                // an incoming remote action.
                element.jsonObject["status"] != null -> json.decodeFromJsonElement(ChatEvent.ActionResult.serializer(), element)
                else -> json.decodeFromJsonElement(ChatEvent.RemoteAction.serializer(), element)
            }
        }
        // Returns the ChatCleared object without decoding any other field.
        element.jsonObject["type"]?.jsonPrimitive?.contentOrNull == "USER_BANNED" -> ChatEvent.ChatCleared
        else -> {
            val eventPayload = json.decodeFromJsonElement(ChatEventPayload.serializer(), element)
            // Only these four type strings are accepted, and any other type throws.
            when (eventPayload.type) {
                "LIMITS" -> json.decodeFromJsonElement(ChatEvent.Limits.serializer(), eventPayload.data)
                "USER_INFO" -> json.decodeFromJsonElement(ChatEvent.UserInfo.serializer(), eventPayload.data)
                "REMOVE_MESSAGE" -> ChatEvent.MessageRemoved(json.decodeFromJsonElement(ListSerializer(String.serializer()), eventPayload.data))
                "MESSAGE" -> ChatEvent.Message(json.decodeFromJsonElement(ListSerializer(ChatMessage.serializer()), eventPayload.data))
                else -> throw Exception("Unknown event type: ${eventPayload.type}")
            }
        }
    }
}
