/*
 * Counts the items a linear layout manager currently shows.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * With no visible item the count is zero; first 3 and last 7 gives 5.
 */
fun LinearLayoutManager.visibleItemCount() =
        if (findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) 0
        else findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1
