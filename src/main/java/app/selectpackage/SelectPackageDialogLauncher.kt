/*
 * Builds a new SelectPackageDialog on each call, so the base launcher always enqueues a fresh
 * fragment.
 */
package app.selectpackage

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.viper.select_package.SelectPackageDialog

/**
 * Launcher of [SelectPackageDialog].
 */
class SelectPackageDialogLauncher : DialogLauncher() {

   override fun createDialog(): ViperAiPassiveDialogFragment<*> = SelectPackageDialog()
}
