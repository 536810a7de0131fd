package pl.wp.qualano.widget.dialog

import android.content.Context
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialog

/**
 * A spinner shown over the screen while its content loads; the screen cancels it when done.
 */
class ProgressDialog(context: Context?) : AppCompatDialog(requireNotNull(context)) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }
}
