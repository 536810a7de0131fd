/*
 * Builds outgoing action payloads, each pairing a chat action with its text value and an optional
 * id.
 */
package pl.wp.qualano.chat.internal.model

import pl.wp.qualano.chat.model.ActionId

internal object ChatActionFactory {

    /**
     * A null id is passed through into the payload unchanged.
     */
    fun createMessageAction(
        message: String,
        id: ActionId?,
    ): ActionPayload = ActionPayload(
        action = ChatAction.sendMessage,
        value = message,
        id = id,
    )

    fun createNicknameAction(
        nickname: String,
        id: ActionId?,
    ): ActionPayload = ActionPayload(
        action = ChatAction.setNickname,
        value = nickname,
        id = id,
    )
}
