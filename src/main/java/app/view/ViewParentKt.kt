package app.view

import android.view.View
import android.view.ViewParent

/**
 * Returns the view's parent or, when it has none, the disjoint parent stored in its tag.
 */
fun View.findParent(): ViewParent? = parent ?: getTag(R.id.view_tree_disjoint_parent) as? ViewParent
