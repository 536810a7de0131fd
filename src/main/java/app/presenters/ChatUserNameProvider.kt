/*
 * Builds a ChatUserNameViewModel from the chat, logging, nickname and scheduling dependencies it
 * is handed, and adds no state or logic of its own.
 */
package app.presenters

import com.google.common.base.Optional
import kotlinx.coroutines.CoroutineExceptionHandler
import app.chat.nickname.SetNickNameRepository
import app.logging2.LoggerHub
import app.scheduler.SchedulerProvider
import chat.RoomId
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.viper.chat.username.ChatUserNameViewModel
import io.reactivex.Observable

class ChatUserNameProvider {
    fun createViewModel(
        connectToChatRoom: ConnectToChatRoom,
        log: LoggerHub,
        currentChannelChatRoom: Observable<Optional<RoomId>>,
        setNickName: SetNickNameRepository,
        dispatchersProvider: SchedulerProvider,
        coroutineExceptionHandler: CoroutineExceptionHandler
    ): ChatUserNameViewModel {
        // Arguments follow the constructor's positional order, which puts log before
        // connectToChatRoom, unlike this method's parameter list.
        return ChatUserNameViewModel(
            log,
            connectToChatRoom,
            currentChannelChatRoom,
            setNickName,
            dispatchersProvider,
            coroutineExceptionHandler
        )
    }
}
