/*
 * Narrows window-inset callbacks to the system-bar insets, so callers handle a plain Insets value.
 */
package app.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun WindowInsetsCompat.getSystemBarInsets(): Insets {
    return getInsets(WindowInsetsCompat.Type.systemBars())
}

fun View.setInsetsListener(func: (view: View, insets: Insets) -> Unit) {
    // Replaces any apply-insets listener the view already had.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        dispatchInsets(func, view, insets)
    }
}

private fun dispatchInsets(
        func: (view: View, insets: Insets) -> Unit,
        view: View,
        windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
    func.invoke(view, windowInsetsCompat.getSystemBarInsets())
    // The insets are returned unchanged, not consumed, so dispatch continues with them.
    return windowInsetsCompat
}
