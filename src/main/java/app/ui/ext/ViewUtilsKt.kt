/*
 * View and Animator helpers: the size setters write layoutParams back so the view lays out again,
 * and endAndCancel drops listeners before cancelling.
 */
package app.ui.ext

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

fun Animator.endAndCancel() {
    end()
    removeAllListeners()
    cancel()
}

fun View.setViewHeight(height: Int) {
    val lParams = layoutParams
    lParams.height = height
    layoutParams = lParams
}

fun View.setViewWidth(width: Int) {
    val lParams = layoutParams
    lParams.width = width
    layoutParams = lParams
}
