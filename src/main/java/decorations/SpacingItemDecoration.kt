package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces grid tiles: spacing after each tile and under the first row, and the edge offset before
 * the first column, so a grid narrower than the screen sits centred.
 */
class SpacingItemDecoration(
    private val itemSize: Int,
    private val spacing: Int,
    private val edgeOffset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position < 2) edgeOffset else 0
        outRect.right = spacing
        outRect.bottom = if (position % 2 == 0) spacing else 0
        view.layoutParams.width = itemSize
    }
}
