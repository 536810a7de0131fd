/*
 * Shows a dialog, pinned to the bottom of the screen at full width, that offers to restart after
 * an app update and exposes the restart choice as an Rx stream. onCreateDialog builds the dialog
 * around the view from createContentView. In that view, restart clicks dismiss the dialog and are
 * then forwarded into the subject behind restartEvents, while "not now" only dismisses. Callers
 * act on a restart by subscribing to restartEvents.
 */
package pl.wp.qualano.viper.app_update_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.core.clicks
import app.core.findViewInView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.qualano.R

class FinishAppUpdateDialog : DialogFragment() {
    /**
     * A PublishSubject does not replay events, so only subscribers already attached to
     * restartEvents when the button is tapped receive the restart event.
     */
    private val restartSubject = PublishSubject.create<Unit>()
    val restartEvents: Observable<Unit> = restartSubject

    private fun createContentView(): View {
        val contentView = layoutInflater.inflate(R.layout.dialog_finish_app_update, null)
        contentView.apply {
            // The dialog is dismissed in doOnNext before the click reaches restartSubject, so
            // subscribers see the dialog already closing.
            findViewInView<Button>(R.id.restartButton).clicks()
                .doOnNext { dismiss() }
                .subscribe(restartSubject)

            findViewInView<Button>(R.id.notNowButton)
                .setOnClickListener { dismiss() }
        }
        return contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireActivity(), R.style.WpPilot_MaterialAlertDialog_Rounded)
            .setView(createContentView())
            .create()
            .apply {
                // This only ignores touches outside the dialog; isCancelable is left unchanged
                // here.
                setCanceledOnTouchOutside(false)
                // The window can be null, in which case the bottom gravity and full width are not
                // applied.
                window?.run {
                    setGravity(Gravity.BOTTOM)
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                }
            }

    companion object {
        /**
         * This resolves to the plain class name, "FinishAppUpdateDialog".
         */
        val tag = FinishAppUpdateDialog::class.java.simpleName
    }

}
