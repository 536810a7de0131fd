/*
 * UI states for message sending: idle, sending, or finished with a result.
 */
package pl.wp.qualano.chat.ui

import pl.wp.qualano.chat.model.SendMessageResult

sealed class InputState {
    object Idle : InputState()

    data class Result(val result: SendMessageResult) : InputState()

    object Sending : InputState()
}
