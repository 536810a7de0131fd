package utils

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import pl.qualano.R

/**
 * Pads the group from the top so that its first child sits at the given fraction of the free
 * height (0.5 centres it, 0 removes the padding); measured after the next layout pass.
 */
fun ViewGroup.applyVerticalPadding(fraction: Float) {
    post {
        val child = getChildAt(0) ?: return@post
        val top = ((height - child.height) * fraction).toInt().coerceAtLeast(0)
        setPadding(paddingLeft, top, paddingRight, paddingBottom)
    }
}

/**
 * Stretches the child over the whole layout; the constraints from before the first call are kept
 * for restoreInitialConstraints.
 */
fun ConstraintLayout.expandChildToParent(childId: Int) {
    if (getTag(R.id.livetv_initial_constraints) == null) {
        setTag(R.id.livetv_initial_constraints, ConstraintSet().apply { clone(this@expandChildToParent) })
    }
    ConstraintSet().apply {
        clone(this@expandChildToParent)
        clear(childId)
        constrainWidth(childId, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(childId, ConstraintSet.MATCH_CONSTRAINT)
        connect(childId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(childId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        connect(childId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(childId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        applyTo(this@expandChildToParent)
    }
}

/**
 * Puts back the constraints kept by expandChildToParent; nothing happens before that call.
 */
fun ConstraintLayout.restoreInitialConstraints() {
    (getTag(R.id.livetv_initial_constraints) as? ConstraintSet)?.applyTo(this)
}
