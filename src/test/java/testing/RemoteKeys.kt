package testing

import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewRootImpl
import org.robolectric.Shadows.shadowOf

/**
 * A key of the TV's remote, as the device delivers it to the screen's window, which has the input focus: through the
 * window's input stages (ViewRootImpl), which move the focus on an arrow no view takes.
 */
fun Activity.press(code: Int) {
    val root = window.decorView.parent as ViewRootImpl
    if (!window.decorView.hasWindowFocus()) root.windowFocusChanged(true)
    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchInputEvent(KeyEvent(it, code)) }
    shadowOf(Looper.getMainLooper()).idle()
}
