/*
 * View contract notified when the dialog is dismissed or confirmed.
 */
package app.zalrinia.dialog

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface ZalriNiaDialogView : MvpViewBase<AppCompatActivity> {
    fun onDismissed()
    fun onConfirmed()
}
