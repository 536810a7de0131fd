/*
 * Launcher whose only specialization is building a fresh SelectPackageAtvDialog each time the base
 * class asks for one.
 */
package app.selectpackage

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.viper.androidtv.select_package.SelectPackageAtvDialog

/**
 * Launcher of [SelectPackageAtvDialog].
 */
class SelectPackageAtvDialogLauncher : DialogLauncher() {

   override fun createDialog(): ViperAiPassiveDialogFragment<*> = SelectPackageAtvDialog()
}
