/*
 * Tests two ChatModule streams with hand-built inputs. Chat access is derived from login events
 * posted on an EventBus. The current channel's chat room is looked up through ChannelLookup, using
 * anonymous repositories and specifications and an error callback that collects failures.
 */
package app.chat.di

import app.auth.AppEvent
import app.auth.AuthStateStore
import app.events2.EventBus
import app.streams.EventObservables
import app.channels.ChannelLookup
import app.chat.nickname.ErrorCallback
import app.model.User
import chat.RoomId
import com.google.common.base.Optional
import io.reactivex.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.wp.qualano.chat.ui.ChatAccess
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.usecase.chat.ObservePeriodicallyUpdatedCurrentChannelChatRoom

/**
 * Who may use the chat, and which room the current channel has, as the chat module wires them.
 */
class ChatModuleTest {

    private val module = ChatModule()

    @Test
    fun `signed-out users and guests get no chat, freemium users read, premium users write`() {
        val events = EventBus<AppEvent>()
        // test() subscribes before anything is posted, so the value emitted before any login is
        // recorded too.
        val access = module.chatAccessStream(
            EventObservables.authenticationObservable(AuthStateStore(EventObservables.eventObservable(events))),
        ).test()
        listOf(UserType.PREMIUM, UserType.FREEMIUM, UserType.GUEST).forEach { events.post(AppEvent.LoggedIn(User(type = it))) }
        // Four values for three logins: the leading NONE comes before any event, then PREMIUM
        // gives WRITE, FREEMIUM gives READ and GUEST gives NONE.
        access.assertValues(ChatAccess.NONE, ChatAccess.WRITE, ChatAccess.READ, ChatAccess.NONE)
    }

    @Test
    fun `the current channel's room is looked up, a channel without one or not found gives no room`() {
        // One channel with a room and one without, the only channels that both repositories'
        // lookups return.
        val channels = listOf(Channel(id = "one-tv", chatRoom = "room-1"), Channel(id = "two-tv"))
        val errors = mutableListOf<Throwable>()
        // Builds a new stream for each channel id, with a current-channel flow holding just that
        // id, and takes its first emitted room; the user repository returns a premium user.
        fun rooms(channelId: String) = module.currentChatRoomStream(ObservePeriodicallyUpdatedCurrentChannelChatRoom(
            MutableStateFlow(Channel(id = channelId)),
            ChannelLookup(
                object : Repository<Channel> { override fun query(specification: Specification) = Observable.just(channels) },
                object : GuestChannelsAscendingPositionSpecification {}, object : AllChannelsAscendingPositionSpecification {},
                object : Repository<User> { override fun query(specification: Specification) = Observable.just(listOf(User(type = UserType.PREMIUM))) },
                object : UserDetailsSpecification {},
            ),
            ErrorCallback { errors += it },
        )).blockingFirst()

        assertEquals(Optional.of(RoomId("room-1")), rooms("one-tv"))
        // A channel found without a chat room gives absent, and no error is reported.
        assertEquals(Optional.absent<RoomId>(), rooms("two-tv"))
        assertEquals(emptyList<Throwable>(), errors)
        // An id missing from the list also gives absent, but reports a NoSuchElementException to
        // the error callback.
        assertEquals(Optional.absent<RoomId>(), rooms("no-such-tv"))
        assertEquals(NoSuchElementException::class, errors.single()::class)
    }
}
