/*
 * Turns the current-channel state into a stream of optional chat room ids, fetching the channel
 * again right away and then every five minutes. switchMap stops the previous channel's timer
 * whenever a new non-null channel arrives. A fetched channel without a chat room emits absent, and
 * any error is logged and replaced by one final absent value.
 */
package pl.wp.qualano.usecase.chat

import app.channels.ChannelLookup
import chat.RoomId
import com.google.common.base.Optional
import app.chat.nickname.ErrorCallback
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import pl.wp.qualano.data.entity.Channel

internal class ObservePeriodicallyUpdatedCurrentChannelChatRoom(
    private val currentChannel: StateFlow<Channel?>,
    private val fetchChannel: ChannelLookup,
    private val logError: ErrorCallback,
) {

    fun observeChatRoomIds(): Observable<Optional<RoomId>> {
        // Null channels are skipped, so clearing the channel keeps the last channel's timer
        // running instead of emitting absent.
        return currentChannel.filterNotNull()
            .asObservable()
            .switchMap { channel ->
                // Refetches the current channel every 5 minutes, starting immediately
                Observable.interval(0, 5, TimeUnit.MINUTES)
                    .flatMapSingle { fetchChannel.findChannelById(channel.id) }
            }
            .map { Optional.fromNullable(it.chatRoom) }
            .map { it.transform(::RoomId) }
            .onErrorResumeNext { throwable: Throwable ->
                this@ObservePeriodicallyUpdatedCurrentChannelChatRoom.logError(throwable)
                // After this fallback the stream completes, so no further refetches happen once
                // any error occurs.
                Observable.just(Optional.absent())
            }
    }
}
