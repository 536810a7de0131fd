/*
 * Models the events a chat connection produces as one sealed hierarchy. The cases marked
 * Serializable are read from JSON, with SerialName mapping snake_case keys; MessageRemoved,
 * ChatCleared and Message are not serializable and must be built directly.
 */
package pl.wp.qualano.chat.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.wp.qualano.chat.model.ActionId

internal sealed class ChatEvent {

  @Serializable
  data class UserInfo(
    @SerialName("is_logged") val isLogged: Boolean,
    @SerialName("is_banned") val isBanned: Boolean,
    @SerialName("user_type") val userType: String?,
    val nickname: String?,
    val room: String?
  ) : ChatEvent()

  data class MessageRemoved(val messageIds: List<String>) : ChatEvent()

  object ChatCleared : ChatEvent()

  @Serializable
  data class Limits(
    val nickname: Limit,
    val message: Limit
  ) : ChatEvent() {

    @Serializable
    internal data class Limit(
      @SerialName("max_length") val maxLength: Int,
      @SerialName("min_length") val minLength: Int,
      @SerialName("rate_limit") val rateLimit: Int
    )

    /**
     * Only the max and min lengths reach chat.Limits; both rateLimit values are dropped.
     */
    fun toConfig() = chat.Limits(
      maxMessageLength = message.maxLength,
      minMessageLength = message.minLength,
      maxNicknameLength = nickname.maxLength,
      minNicknameLength = nickname.minLength
    )
  }

  @Serializable
  data class ActionResult(
    val action: ChatAction,
    val status: String,
    val id: ActionId? = null
  ) : ChatEvent() {

    /**
     * The check is exact and case-sensitive, so "ok" yields false.
     */
    val isOk get() = status == "OK"
  }

  @Serializable
  class RemoteAction(
    val action: ChatAction
  ) : ChatEvent()

  @Serializable
  data class Error(
    val error: ChatError,
    val id: ActionId? = null
  ) : ChatEvent()

  data class Message(val messages: List<ChatMessage>) : ChatEvent()
}
