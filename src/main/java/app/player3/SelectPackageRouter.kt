/*
 * Opens the package-selection dialog with the held context and reports whether that dialog is
 * visible. showSelectPackageDialog does nothing while no context is attached.
 */
package app.player3

import android.content.Context
import app.selectpackage.DialogLauncher
import be.BaseActivityHolder

class SelectPackageRouter(
    private val selectPackageDialogStarter: DialogLauncher
) : BaseActivityHolder<Context>(), SelectPackageRouting {

    override fun isPackageSelected() = selectPackageDialogStarter.isDialogVisible()

    override fun showSelectPackageDialog() {
        context()?.let { selectPackageDialogStarter.show(it) }
    }
}
