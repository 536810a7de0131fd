/*
 * Small Context helpers that convert dp to whole pixels using the display density, fetch colors
 * and drawables through ContextCompat, start an activity from its Kotlin class, and open a URL
 * with a view intent.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/**
 * The product is truncated, not rounded: 3 dp at density 2.625 gives 7.875, which is returned as
 * 7.
 */
fun Context.dpToPixels(dpValue: Int): Int {
    val density = resources.displayMetrics.density
    return (dpValue * density).toInt()
}

@ColorInt
inline fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(this, id)

inline fun <reified T : Any> Context.startActivity(activityClass: KClass<T>) {
    val intent = Intent(this, activityClass.java)
    startActivity(intent)
}

/**
 * Returns true once startActivity returns; any exception (for example, no app can view the URI) is
 * passed to handleError and gives false. FLAG_ACTIVITY_NEW_TASK lets this work from a non-activity
 * Context.
 */
fun Context.openUrl(url: String): Boolean {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        return true
    } catch (e: Exception) {
        e.handleError()
        return false
    }
}
