package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import org.robolectric.shadows.ShadowDialog

/** The semantics nodes of the Compose content of the dialogs shown now. */
fun shownDialogNodes(): List<SemanticsNode> = ShadowDialog.getShownDialogs().filter { it.isShowing }
    .flatMap { composeRoots(it.window!!.decorView) }
    .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
