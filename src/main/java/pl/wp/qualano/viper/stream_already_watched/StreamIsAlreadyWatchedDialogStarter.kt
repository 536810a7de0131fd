/*
 * Copies the fields of a StreamIsAlreadyWatchedError and the manifest flag into an arguments
 * Bundle, using the keys the dialog reads back, then shows the dialog.
 */
package pl.wp.qualano.viper.stream_already_watched

import android.content.Context
import android.os.Bundle
import bf.StreamIsAlreadyWatchedError
import sp.showDialog

/**
 * Dialog starter for [StreamIsAlreadyWatchedDialog].
 */
class StreamIsAlreadyWatchedDialogStarter {
    /**
     * A starter creates one dialog instance, and every call to show reuses it with new arguments.
     */
    val dialog: StreamIsAlreadyWatchedDialog by lazy {
        StreamIsAlreadyWatchedDialog()
    }

    /**
     * Shows [StreamIsAlreadyWatchedDialog] with the details of the given error.
     */
    fun show(context: Context, streamIsAlreadyWatchedError: StreamIsAlreadyWatchedError, isCausedByManifest: Boolean) {
        // These keys must match the dialog's keys exactly. Otherwise the dialog falls back to
        // empty strings, false or its channel-id default.
        dialog.arguments = Bundle().apply {
            putString("ALREADY_WATCHED_STREAM_TOKEN_EXTRA", streamIsAlreadyWatchedError.streamToken)
            putInt("ALREADY_WATCHED_CHANNEL_ID_EXTRA", streamIsAlreadyWatchedError.channelId)
            putString("ALREADY_WATCHED_DEVICE_NAME_EXTRA", streamIsAlreadyWatchedError.deviceName)
            putString("ALREADY_WATCHED_USER_IP_EXTRA", streamIsAlreadyWatchedError.userIp)
            putBoolean("IS_CAUSED_BY_MANIFEST", isCausedByManifest)
        }
        dialog.showDialog(context)
    }
}
