package app.core

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Counts the first to last visible positions inclusively. For example, positions 3 to 7 give 5.
 */
fun LinearLayoutManager.visibleItemCount() =
        findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1
