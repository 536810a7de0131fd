package viewactions

import androidx.fragment.app.DialogFragment
import app.consent2.Action

/**
 * The consent page reported its status: the sheet, which the user cannot dismiss, is closed.
 */
class ShowErrorAction : Action<Unit> {

    fun perform(dialog: DialogFragment) {
        dialog.dismiss()
    }
}
