/*
 * These are the outcomes the user-name screen reports: the name was confirmed, the screen was
 * dismissed, or setting the nickname failed with a reported error.
 */
package pl.wp.qualano.viper.chat.username

import pl.wp.qualano.chat.model.SetNickNameResult

sealed interface ChatUserNameEvent {
    object Confirmed : ChatUserNameEvent

    object Dismissed : ChatUserNameEvent

    data class Error(val setNickNameResultError: SetNickNameResult.Error) : ChatUserNameEvent
}
