/*
 * Drives the stream-limit path against the shared setup's server. Two other devices open streams
 * for the signed-in account, and this device's request for the channel then fails with the limit
 * exception. The real MultiRoomLimitExceededViewModel is built with that exception in its saved
 * state and is left to react when one of those streams closes. The player is a recording proxy, so
 * the test can check that the only transport call it received was a pause.
 */
package pl.wp.qualano.viper.multiroom

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.DeviceTypeChecker
import app.core.Endpoints
import app.scheduler.DispatchersProvider
import com.google.gson.JsonParser
import io.reactivex.Observable
import io.reactivex.observers.TestObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream.RetrofitGetActiveStreams
import pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream.StringToDeviceKindMapper
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.usecase.GetChannelById
import pl.wp.qualano.viper.player.PlayerControl
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * Opening a channel while the account's other devices use up its stream limit: the server's refusal
 * becomes MultiroomLimitExceededException, and the limit dialog's view model pauses the player once
 * one of those streams is closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MultiRoomLimitTest {

    private val setup = PlayerScreenSetup()
    private val oneTv = Channel(id = "1", name = "One TV")

    private val playerCalls = mutableListOf<String>()
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, _ ->
        playerCalls += method.name
        // Primitive boolean methods need a non-null false, because a proxy handler returning null
        // for a primitive type throws on unboxing. Observable methods get never(), so
        // subscriptions stay open without emitting.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else if (method.returnType == Observable::class.java) Observable.never<Any>() else null
    } as PlayerControl

    // The dialog's view model polls the server until it is cleared, as its dialog's closing clears it: left polling, it
    // paused a later test's player (the first on the presenter bus) when the account's streams changed.
    private val viewModels = ViewModelStore()

    @After
    fun tearDown() = viewModels.clear()

    /**
     * Returns after the first value or error, not after completion, so later items may still
     * arrive once it has returned.
     */
    private fun <T : Any> Observable<T>.await(): TestObserver<T> = test().apply { setup.idleUntil { valueCount() + errorCount() > 0 } }

    // Another device of the same account opens the channel; returns its stream token.
    private fun openOnOtherDevice(deviceUid: String): String = setup.client.newCall(
        Request.Builder().url(Endpoints.pilotApiUrl + "v3/channel/1").header("API-DeviceUid", deviceUid).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data").get("token").asString }

    /**
     * Posts the token to the close endpoint and only closes the response, without checking its
     * status.
     */
    private fun closeOnOtherDevice(token: String) = setup.client.newCall(
        Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    @Test
    fun `the stream limit refuses the channel and closing another device's stream lets the dialog pause the player`() {
        setup.signIn("jan@example.com", "secret2")
        // Two streams under different device uids, which the refusal below is expected to list.
        val others = listOf(openOnOtherDevice("tablet-2"), openOnOtherDevice("tv-3"))

        // single() requires exactly one error, and the cast fails the test if it is another
        // exception type.
        val refusal = setup.streams.first(setup.streamSpecification(oneTv))
            .await().errors().single() as MultiroomLimitExceededException
        assertEquals(MultiroomLimitExceededException.LimitType.GLOBAL, refusal.reason)
        assertEquals(2, refusal.activeStreams.size)

        // The presenter is attached to the proxy player before the view model exists, so the
        // player is already in place when the pause comes.
        val playerPresenter = setup.playerPresenter().apply { attachView(player) }
        // Answers any specification with just the one channel, and the factory below makes empty
        // specifications, since GetChannelById only has to find channel "1" here.
        val channels = object : Repository<Channel> {
            override fun query(specification: Specification) = Observable.just(listOf(oneTv))
        }
        // The provider uses the test's own store, so tearDown's clear() also clears this view
        // model. The saved state carries the refusal and the channel id, and the handler rethrows
        // any uncaught coroutine failure.
        ViewModelProvider(viewModels, viewModelFactory { initializer { MultiRoomLimitExceededViewModel(
            GetChannelById(channels, object : ChannelForIdSpecification.Factory {
                override fun create(channelId: String) = object : ChannelForIdSpecification {}
            }),
            ActiveStreamsPoller(RetrofitGetActiveStreams(setup.nginx, StringToDeviceKindMapper())),
            SavedStateHandle(mapOf("MULTIROOM_LIMIT_EXCEEDED_EXCEPTION" to refusal, "MULTIROOM_CHANNEL_ID" to "1")),
            DispatchersProvider(),
            DeviceTypeChecker(setup.context),
            CoroutineExceptionHandler { _, e -> throw e }
        ) } })[MultiRoomLimitExceededViewModel::class.java]
        // Frees one of the two slots the refusal listed, then idles until the poller has led to a
        // pause.
        closeOnOtherDevice(others[0])
        setup.idleUntil { "pause" in playerCalls }

        // Of pause and stop, only one pause reached the player.
        assertEquals(listOf("pause"), playerCalls.filter { it == "pause" || it == "stop" })
        // Closes the remaining other-device stream and detaches the presenter, so neither is left
        // behind on the shared server.
        closeOnOtherDevice(others[1])
        playerPresenter.detachView(false)
    }
}
