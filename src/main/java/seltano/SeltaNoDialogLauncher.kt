/*
 * Shows SeltaNoErrorDialog by storing its params as a Parcelable in the fragment's arguments and
 * handing the fragment to the app's dialog queue instead of showing it directly.
 */
package seltano

import android.content.Context
import android.os.Bundle
import app.dialog.queue.enqueueFragment
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoDialogParams
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoErrorDialog

private const val GEO_BLOCKADE_DIALOG_PARAMS_EXTRA = "GEO_BLOCKADE_DIALOG_PARAMS_EXTRA"

class SeltaNoDialogLauncher {

    fun showDialog(
        context: Context,
        seltaNoDialogParams: SeltaNoDialogParams
    ) {
        val fragment = SeltaNoErrorDialog()
        val bundle = Bundle().apply {
            putParcelable(GEO_BLOCKADE_DIALOG_PARAMS_EXTRA, seltaNoDialogParams)
        }
        // The arguments are set before enqueueing, so they are present whenever the queue shows
        // the fragment.
        fragment.arguments = bundle
        fragment.enqueueFragment(context)
    }
}
