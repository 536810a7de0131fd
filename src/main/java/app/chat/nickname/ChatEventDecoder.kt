package app.chat.nickname

import app.chat.serialization.parseChatEvent
import pl.wp.qualano.chat.internal.model.ChatEvent
import xk.Maybe
import zo.Json

internal class ChatEventDecoder(private val json: Json) {

    fun decode(input: String): Maybe<ChatEvent> {
        // Input that cannot be parsed is dropped as empty instead of erroring, so one bad frame
        // does not end the stream.
        return Maybe.fromCallable { parseChatEvent(json, input) }.onErrorComplete()
    }
}
