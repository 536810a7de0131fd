/*
 * Builds a ChatUserNameViewModel by forwarding six dependencies, among them the chat room
 * connector, logger, room id stream, nickname repository and schedulers, to
 * ChatUserNameProvider.createViewModel, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import com.google.common.base.Optional;

import chat.RoomId;
import di.DaggerProvider;
import app.logging2.LoggerHub;
import app.chat.nickname.SetNickNameRepository;
import pl.wp.qualano.chat.usecase.ConnectToChatRoom;
import pl.wp.qualano.viper.chat.username.ChatUserNameViewModel;
import reactive.EventStream;
import app.scheduler.SchedulerProvider;

public final class ChatUserNameViewModelFactory implements DaggerProvider<ChatUserNameViewModel> {
    public static ChatUserNameViewModel provide(
            ChatUserNameProvider chatUserNameProvider,
            ConnectToChatRoom connectToChatRoom,
            LoggerHub loggerHub,
            EventStream<Optional<RoomId>> syncRoomIdObservable,
            SetNickNameRepository setNickNameRepository,
            SchedulerProvider schedulers,
            kotlinx.coroutines.l0_2 dispatcherProvider) {
        // Arguments go across in the order this method receives them, except chatUserNameProvider,
        // which is the receiver of the call. The room id stream carries Guava Optional values, so
        // a missing room id travels as an absent Optional.
        return provider(chatUserNameProvider.createViewModel(
                connectToChatRoom,
                loggerHub,
                syncRoomIdObservable,
                setNickNameRepository,
                schedulers,
                dispatcherProvider));
    }
}
