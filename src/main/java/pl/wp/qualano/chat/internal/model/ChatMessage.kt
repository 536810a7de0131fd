/*
 * Decodes a chat message and its nested author from JSON, reading the timestamp from created_at
 * through DateTimeSerializer, and converts it to the domain Message.
 */
package pl.wp.qualano.chat.internal.model

import chat.Message
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import app.chat.serialization.DateTimeSerializer

@Serializable
internal data class ChatMessage(
    val id: String,
    val content: String,
    // Falls back to the epoch when the payload carries no timestamp.
    @SerialName("created_at")
    @Serializable(with = DateTimeSerializer::class)
    val createdAt: DateTime = DateTime(0),
    val author: Author,
) {
    @Serializable
    data class Author(
        val id: String,
        val nickname: String,
    )

    /**
     * Only the author's nickname reaches the domain Message; the author id is dropped.
     */
    fun toDomain(): Message = Message(
        id,
        author.nickname,
        createdAt,
        content,
    )
}
