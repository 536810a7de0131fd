package pl.wp.qualano.viper.chat.input

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.chat.ui.InputState
import pl.wp.qualano.chat.ui.LiveChatViewModel

/**
 * The chat's input row under the player: the not-available banner once the server closed the
 * room, nothing while it is closed, then the banner or button the user's state calls for, else the
 * prompt. Focus on the prompt expands the chat.
 */
@Composable
fun ChatInputView(
    model: LiveChatViewModel,
    onBuyPackageClick: () -> Unit,
    onSetNicknameClick: () -> Unit,
    onExpandedChange: (Boolean) -> Unit,
) {
    val roomState by model.chatRoomState.collectAsStateWithLifecycle()
    val text by model.inputText.collectAsStateWithLifecycle()
    val inputState by model.uiState.collectAsStateWithLifecycle()
    val modifier = Modifier.padding(8.dp)

    when {
        roomState.wasClosedByServer -> ChatNotAvailableBanner(modifier, onClick = model::onRetryClicked)
        !roomState.open -> Unit
        roomState.isUserBanned -> UserBannedBanner(modifier, onClick = model::onOpenContactClicked)
        !roomState.isUserPremium -> ChatNotAvailableBanner(modifier, onClick = onBuyPackageClick)
        !roomState.hasUserNickname -> SetNicknameButton(modifier, onClick = onSetNicknameClick)
        else -> ChatPrompt(
            modifier = modifier.onFocusChanged { onExpandedChange(it.hasFocus) },
            text = text,
            onSend = model::onSubmit,
            onTextChange = model::onInputChanged,
            sending = inputState is InputState.Sending,
            error = ((inputState as? InputState.Result)?.result as? SendMessageResult.Failure)?.error,
        )
    }
}
