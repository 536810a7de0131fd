package pl.wp.qualano.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.handleError

// Reports an IndexOutOfBoundsException thrown during layout instead of crashing.
class SafeLinearLayoutManager : LinearLayoutManager {

    /**
     * Null context is passed, so the no-argument constructor uses LinearLayoutManager defaults.
     */
    protected constructor() : super(null)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.handleError()
        }
    }

}
