package util

import android.app.Activity
import android.view.ViewTreeObserver
import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * This value as a kClass, or null when it is of another type.
 */
fun <T : Any> Any.castToNullable(kClass: KClass<T>): T? = kClass.safeCast(this)

/**
 * This build is the Google Play services one (no other store's services are built in).
 */
fun isGooglePlayServicesBuild(): Boolean = true

/**
 * Runs action delayMillis after the window first gains focus, once.
 */
fun Activity.postOnWindowFocusChange(delayMillis: Long, action: () -> Unit) {
    val decorView = window.decorView
    decorView.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (!hasFocus) return
            decorView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
            decorView.postDelayed(action, delayMillis)
        }
    })
}
