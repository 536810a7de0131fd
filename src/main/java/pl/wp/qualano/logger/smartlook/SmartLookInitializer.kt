/*
 * Starts Smartlook according to remote config. When the config disables it, Smartlook is reset.
 * When it is enabled, a recording mode is chosen from the device type and a remote whitelist of TV
 * models, and Smartlook is configured and started unless that mode is OFF. Devices that are not
 * TVs record with native rendering, and whitelisted TVs record wireframes at one frame per second.
 */
package pl.wp.qualano.logger.smartlook

import android.content.Context
import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.video.annotation.RenderingMode
import app.core.DeviceTypeChecker
import app.core.RemoteConfigSource
import io.reactivex.Completable
import pl.qualano.R
import device.GetDeviceInfo

@Suppress("ReturnCount")
class SmartLookInitializer(
    private val smartlook: Smartlook,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val getDeviceInfo: GetDeviceInfo,
    private val remoteConfigProvider: RemoteConfigSource,
    private val context: Context
) {

    private fun getRecordingMode(tvWhitelist: List<String>): RecordingMode {
        val isTelevision = deviceTypeChecker.isTelevision()
        return when {
            !isTelevision -> RecordingMode.NATIVE_RENDERING
            // Only TVs reach this branch, so the comparison holds exactly when the device model is
            // on the whitelist; a TV whose model is not listed gets OFF.
            isTelevision == tvWhitelist.contains(getDeviceInfo().model) -> RecordingMode.WIREFRAME_RENDERING
            else -> RecordingMode.OFF
        }
    }

    private fun getTvWhitelist() = remoteConfigProvider.getRemoteConfig()
        .map { it.smartlookRecordedDevicesModelsAtv }

    fun initialize(): Completable = remoteConfigProvider.getRemoteConfig()
        .map { it.smartlookEnabled }
        .flatMapCompletable { smartlookEnabled ->
            when {
                smartlookEnabled -> getTvWhitelist()
                    .map(::getRecordingMode)
                    .doOnSuccess { mode -> configureSmartlook(smartlook, mode) }
                    .toCompletable()

                else -> Completable.fromAction { smartlook.reset() }
            }
        }

    private fun configureSmartlook(
        smartlook: Smartlook,
        recordingMode: RecordingMode
    ) {
        if (recordingMode == RecordingMode.OFF) return

        if (recordingMode == RecordingMode.WIREFRAME_RENDERING) {
            with(smartlook.preferences) {
                renderingMode = RenderingMode.WIREFRAME
                frameRate = 1
            }
        }

        // The project key is set for both recording modes before start is called.
        smartlook.preferences.projectKey = context.getString(R.string.smartlook_project_key)
        smartlook.start()
    }

    enum class RecordingMode {
        NATIVE_RENDERING, WIREFRAME_RENDERING, OFF
    }
}
