package pl.wp.qualano.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.handleError

// Reports an IndexOutOfBoundsException thrown during layout instead of crashing.
class SafeLinearLayoutManager : LinearLayoutManager {

    /**
     * The context goes to LinearLayoutManager, which keeps its defaults: vertical, not reversed.
     */
    constructor(context: Context?) : super(context)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.handleError()
        }
    }

}
