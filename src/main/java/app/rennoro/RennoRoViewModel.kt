/*
 * Derives the banner state by combining one remote config fetch, which supplies the QR URL and
 * description, with a stream saying whether the current channel has a room id. The Rx pipeline is
 * bridged to a Flow and held as state in the view model scope. It starts as ChatRoomUnavailable
 * until both sources have emitted. After that, each room change is re-evaluated against the same
 * fetched config.
 */
package app.rennoro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.common.base.Optional

import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.asFlow

import pl.wp.qualano.data.stateIn

import app.logging2.LoggerHub

import app.core.RemoteConfigSource

import app.model.RemoteConfig
import chat.RoomId

internal class RennoRoViewModel(
    currentChannelRoomId: Observable<Optional<RoomId>>,
    remoteConfigProvider: RemoteConfigSource,
    log: LoggerHub,
    coroutineExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    private val qrRemoteData: Single<QrRemoteData> =
        remoteConfigProvider.getRemoteConfig()
            .map { it.toRemoteData() }
            .doOnSuccess { it.logEmptyUrl(log) }

    private val qrState = Observable
        .combineLatest(qrRemoteData.toObservable(), currentChannelRoomId.isChannelPresent()) { qrInfo, isChannelPresent ->
            qrInfo.buildQrState(isChannelPresent)
        }
        .asFlow()
        .stateIn(
            CoroutineScope(viewModelScope.coroutineContext + coroutineExceptionHandler),
            RennoRoState.ChatRoomUnavailable
        )

    val qrStateValue
        get() = qrState

    private fun RemoteConfig.toRemoteData() =
        QrRemoteData(rennoRoUrl, rennoRoDescription)

    private fun QrRemoteData.logEmptyUrl(log: LoggerHub) {
        if (rennoRoUrl.isBlank()) {
            log.report(IllegalStateException("Chat QR URL is empty"))
        }
    }

    private fun Observable<Optional<RoomId>>.isChannelPresent() = map { it.isPresent }

    private fun QrRemoteData.buildQrState(currentChannelHasOpenChatRoom: Boolean): RennoRoState {
        val qrText = rennoRoUrl
        val title = rennoRoDescription

        return when {
            // Both conditions are required, so a present room with a blank URL still yields
            // ChatRoomUnavailable.
            currentChannelHasOpenChatRoom && qrText.isNotBlank() ->
                RennoRoState.ChatRoomAvailable(qrText, title)

            else -> RennoRoState.ChatRoomUnavailable
        }
    }
}
