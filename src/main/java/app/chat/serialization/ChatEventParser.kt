package app.chat.serialization

import pl.wp.qualano.chat.internal.model.ChatEvent
import pl.wp.qualano.chat.internal.model.ChatEventPayload
import pl.wp.qualano.chat.internal.model.ChatMessage
import zo.g_2

fun parseChatEvent(json: zo.a_2, input: String): ChatEvent {
    val element = json.i(input)
    // An error event is chosen only when the "error" field is present and its content is non-null.
    if (g_2.g(element)["error"]?.let { g_2.d(g_2.h(it)) } != null) {
        return json.f(ChatEvent.Error.serializer(), element)
    }
    return when {
        // An object with "action" is an action result when it also has "status", otherwise a
        // remote action.
        g_2.g(element)["action"] != null -> {
            when {
                g_2.g(element)["status"] != null -> json.f(ChatEvent.ActionResult.serializer(), element)
                else -> json.f(ChatEvent.RemoteAction.serializer(), element)
            }
        }
        // A USER_BANNED type maps to ChatCleared without reading any payload.
        g_2.g(element)["type"]?.let { g_2.d(g_2.h(it)) } == "USER_BANNED" -> ChatEvent.ChatCleared
        else -> {
            val eventPayload = json.f(ChatEventPayload.serializer(), element)
            // Other events carry a type and payload, and unknown types throw.
            when (eventPayload.type) {
                "LIMITS" -> json.f(ChatEvent.Limits.serializer(), eventPayload.payload)
                "USER_INFO" -> json.f(ChatEvent.UserInfo.serializer(), eventPayload.payload)
                "REMOVE_MESSAGE" -> ChatEvent.MessageRemoved(json.f(vo.a_2.h(vo.a_2.D(Long)), eventPayload.payload))
                "MESSAGE" -> ChatEvent.Message2(json.f(vo.a_2.h(ChatMessage.serializer()), eventPayload.payload))
                else -> throw Exception("Unknown event type: ${eventPayload.type}")
            }
        }
    }
}
