/*
 * Switches views between GONE and VISIBLE, one view or several at once.
 */
package pl.wp.player.util

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun hideAll(vararg views: View) = views.forEach { it.hide() }

fun showAll(vararg views: View) = views.forEach { it.show() }
