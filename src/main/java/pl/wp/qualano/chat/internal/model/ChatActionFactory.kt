package pl.wp.qualano.chat.internal.model

/**
 * Both builders put the text in body and pass id through, null included.
 */
object ChatActionFactory {

    fun createMessageAction(
        message: String,
        id: String?,
    ): ActionPayload = ActionPayload(
        action = ChatAction.SEND_MESSAGE,
        body = message,
        id = id,
    )

    fun createNicknameAction(
        nickname: String,
        id: String?,
    ): ActionPayload = ActionPayload(
        action = ChatAction.SET_NICKNAME,
        body = nickname,
        id = id,
    )
}
