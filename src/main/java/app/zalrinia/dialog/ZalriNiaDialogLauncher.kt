/*
 * Takes a dialog fragment from dialogFragmentProvider, stores the requested dialog type in its
 * arguments, and passes it to enqueueFragment for the given activity instead of showing it
 * directly.
 */
package app.zalrinia.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.dialog.queue.enqueueFragment
import nl.a_2
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.viper.lite_package_dialog.ZalriNiaDialogFragment

class ZalriNiaDialogLauncher(
    private val dialogFragmentProvider: a_2<ZalriNiaDialogFragment>
) {
    fun show(
        activity: AppCompatActivity,
        dialogType: ZalriNiaDialogType,
    ) {
        dialogFragmentProvider.get().apply {
            // Assigning arguments replaces any bundle the fragment already had, and the type goes
            // under the key lite_package_dialog_type.
            arguments = bundleOf("lite_package_dialog_type" to dialogType)
        }.enqueueFragment(activity)
    }
}
