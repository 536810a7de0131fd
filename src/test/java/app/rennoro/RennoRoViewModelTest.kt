/*
 * Builds a fresh RennoRoViewModel for each case from a one-item room stream and a remote config
 * holding the given address. It collects the model's qrStateValue flow on an unconfined coroutine
 * and takes the last state after the main looper idles. A LoggerHub whose only ErrorSink appends
 * to reported records what the model reports.
 */
package app.rennoro

import android.app.Application
import android.os.Looper
import app.core.RemoteConfigSource
import app.logging2.LoggerHub
import app.logging3.ErrorSink
import app.logging3.MessageLogger
import app.model.RemoteConfig
import chat.RoomId
import com.google.common.base.Optional
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The join-by-QR banner beside a channel: shown only for a channel with a chat room and a configured
 * address; a missing address is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RennoRoViewModelTest {

    private val reported = mutableListOf<Throwable>()
    private val hub = LoggerHub(emptyList(), listOf(object : ErrorSink { override fun report(error: Throwable) { reported += error } }),
        emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit })

    private fun state(url: String, room: Optional<RoomId>): RennoRoState {
        val config = RemoteConfig(rennoRoUrl = url, rennoRoDescription = "Scan to chat")
        val model = RennoRoViewModel(Observable.just(room), object : RemoteConfigSource {
            override fun getRemoteConfig() = Single.just(config)
        }, hub, CoroutineExceptionHandler { _, e -> throw e })
        val states = mutableListOf<RennoRoState>()
        // Unconfined starts collecting at once on the test thread; idling the main looper lets
        // queued main-thread work emit before the last state is read.
        CoroutineScope(Dispatchers.Unconfined).launch { model.qrStateValue.collect { states += it } }
        shadowOf(Looper.getMainLooper()).idle()
        return states.last()
    }

    @Test
    fun `the banner shows the configured address only for a channel with a chat room`() {
        assertEquals(RennoRoState.ChatRoomAvailable("https://chat.example/join", "Scan to chat"),
            state("https://chat.example/join", Optional.of(RoomId("one-tv"))))
        assertEquals(RennoRoState.ChatRoomUnavailable, state("https://chat.example/join", Optional.absent()))
        assertEquals(emptyList<Throwable>(), reported)

        // A blank address counts as missing: the state is unavailable and this case alone adds
        // exactly one reported error.
        assertEquals(RennoRoState.ChatRoomUnavailable, state(" ", Optional.of(RoomId("one-tv"))))
        assertEquals("Chat QR URL is empty", reported.single().message)
    }
}
