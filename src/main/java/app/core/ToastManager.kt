package app.core

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.Color
import app.ui.theme.Tone18
import es.dmoral.toasty.Toasty

/**
 * Holds one toast per kind so each show cancels the previous toast of the same kind.
 */
object ToastManager {
    private var iconToast: Toast? = null
    private var genericToast: Toast? = null
    /**
     * Tracks only custom toasts, so custom toasts cancel each other but never icon or generic
     * ones.
     */
    private var lastToast: Toast? = null

    /**
     * Shows toast with custom background color, text color and text size.
     */
    fun showCustomToast(
        context: Context,
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        backgroundColor: Int = Tone18.toArgb(),
        textColor: Int = Color.White.toArgb(),
        textSizeInSp: Int = 16
    ) {
        // We need to hide currently visible toast if one is present
        lastToast?.cancel()
        // Updating toast text size
        Toasty.Config.getInstance()
            .setTextSize(textSizeInSp)
            .apply()

        val toast = Toasty
            .custom(
                context,
                text,
                null,
                backgroundColor,
                textColor,
                duration,
                false,
                true
            )

        // The view must exist before show, so the context swap happens before the toast is
        // displayed.
        injectContext(toast.view, SafeContextWrapper(context))
        toast.show()

        lastToast = toast
        // Runs after show, once the custom text size has been applied to this toast.
        Toasty.Config.reset()
    }

    /**
     * Shows toast with text and optional icon
     */
    fun showIconToast(
        context: Context,
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        withIcon: Boolean = false
    ) {
        // We need to hide currently visible toast if one is present
        iconToast?.cancel()

        val toast = Toasty
            .error(context, text, duration, withIcon)

        injectContext(toast.view, SafeContextWrapper(context))
        toast.show()

        iconToast = toast
    }

    /**
     * Shows text toast
     */
    fun showResToast(
        context: Context,
        @StringRes textRes: Int,
        duration: Int = Toast.LENGTH_SHORT,
        withIcon: Boolean = false
    ) {
        val text = context.getString(textRes)
        // Resolves the string here, so a missing resource throws before any toast is cancelled.
        showTextToast(context, text, duration, withIcon)
    }

    /**
     * Shows text toast
     */
    fun showTextToast(
        context: Context,
        text: CharSequence,
        duration: Int = Toast.LENGTH_SHORT,
        withIcon: Boolean = false
    ) {
        // We need to hide currently visible toast if one is present
        genericToast?.cancel()

        val toast = Toasty
            .info(context, text, duration, withIcon)

        injectContext(toast.view, SafeContextWrapper(context))
        toast.show()

        genericToast = toast
    }

    /**
     * Replaces the view's mContext field via reflection on API levels 25 to 29.
     */
    private fun injectContext(
        view: View?,
        context: Context
    ) {
        if (view != null) {
            val SDK_INT = Build.VERSION.SDK_INT

            // Outside 25 to 29 the view keeps its own context.
            if (SDK_INT in 25..29)
                try {
                    val mContextField = View::class.java.getDeclaredField("mContext")
                    mContextField.isAccessible = true
                    mContextField[view] = context
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
        }
    }
}
