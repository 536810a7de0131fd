/*
 * Performs the dialog's navigation on the held activity: dismissal starts the package list screen,
 * and confirmation adds the is-active dialog fragment into android.R.id.content. Both do nothing
 * when activity is null.
 */
package app.zalrinia.dialog

import androidx.appcompat.app.AppCompatActivity
import navigation.ScreenStarter
import pl.wp.qualano.viper.lite_package_dialog.ZalriNiaIsActiveDialogFragment
import routerbase.BaseActivityHolder

class ZalriNiaRouter(
    private val packageListStarter: ScreenStarter,
    private val zalriNiaIsActiveDialogFragment: ZalriNiaIsActiveDialogFragment,
) : BaseActivityHolder<AppCompatActivity>(), ZalriNiaDialogView {
    override fun onDismissed() {
        activity?.let {
            packageListStarter.start(it)
        }
    }

    override fun onConfirmed() {
        activity?.let {
            // The isAdded check stops a repeated confirmation from adding the same fragment
            // instance a second time.
            if (zalriNiaIsActiveDialogFragment.isAdded) return
            val ft = it.supportFragmentManager.beginTransaction()
            ft.b(android.R.id.content, zalriNiaIsActiveDialogFragment)
            ft.j()
        }
    }
}
