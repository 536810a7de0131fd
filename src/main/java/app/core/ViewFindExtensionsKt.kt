/*
 * Looks up views by id through ViewFinder, choosing the search root from an activity's content
 * view, a given view or a fragment's view; the findView overloads simply forward to these.
 */
package app.core

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * requireViewById throws if the activity has no content view yet.
 */
fun <T : View> Activity.findViewInActivity(@IdRes id: Int): T =
    ViewFinder.find(requireViewById<View>(android.R.id.content), id)

fun <T : View> View.findViewInView(@IdRes id: Int): T =
    ViewFinder.find(this, id)

/**
 * requireView throws when the fragment has no view, before it is created or after it is destroyed;
 * the OrNull variant returns null instead.
 */
fun <T : View> Fragment.findViewInFragment(@IdRes id: Int): T =
    ViewFinder.find(requireView(), id)

fun <T : View> Fragment.findViewInFragmentOrNull(@IdRes id: Int): T? {
    val view = view ?: return null
    return ViewFinder.find(view, id)
}

fun <T : View> View.findView(@IdRes id: Int): T = findViewInView(id)

fun <T : View> Activity.findView(@IdRes id: Int): T = findViewInActivity(id)

fun <T : View> Fragment.findView(@IdRes id: Int): T = findViewInFragment(id)
