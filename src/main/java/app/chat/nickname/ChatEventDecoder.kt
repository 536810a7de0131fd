/*
 * Parses raw text into a ChatEvent, turning any parse exception into an empty Maybe rather than an
 * error.
 */
package app.chat.nickname

import app.chat.serialization.parseChatEvent
import pl.wp.qualano.chat.internal.model.ChatEvent
import io.reactivex.Maybe
import kotlinx.serialization.json.Json

class ChatEventDecoder(private val json: Json) {

    internal fun decode(input: String): Maybe<ChatEvent> {
        return Maybe.fromCallable { parseChatEvent(json, input) }.onErrorComplete()
    }
}
