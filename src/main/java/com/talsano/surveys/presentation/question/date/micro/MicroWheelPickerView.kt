/*
 * Wraps a snapping RecyclerView as a wheel from which one string is chosen. setupView must run
 * first to create the adapter, and until then setWheelData and setNewValue do nothing. A user
 * scroll that comes to rest on a different row reports that row's string through onValueChanged.
 * setNewValue scrolls to a given string and records it in selectedPosition, the last known row
 * that both paths update.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroWheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0,
) : FrameLayout(context, attrs, defAttrs) {
    private val recyclerView: RecyclerView =
        inflate(context, LayoutIds.view_micro_wheel_picker, this)
            .findViewById(ResourceIds.view_micro_wheel_picker_recycler)
    /**
     * The cast assumes the inflated layout gives the recycler a LinearLayoutManager; any other
     * manager makes construction throw.
     */
    private val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val snapHelper: LinearSnapHelper = LinearSnapHelper()
    private var selectedPosition = 0

    init {
        // The snap helper settles each fling with one row centred, and findSnappedPosition then
        // reads that row as the chosen one.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    when (newState) {
                        // The centred row is compared only once scrolling stops, so a drag across
                        // several rows gives at most one callback.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val middleItemIndex = findSnappedPosition(snapHelper, recyclerView)
                            // Example: if selectedPosition is 1 and the wheel rests at row 3,
                            // items[3] is reported and 3 is stored; resting at row 3 again reports
                            // nothing.
                            if (selectedPosition != middleItemIndex) {
                                adapter?.let {
                                    val newValue = it.items[middleItemIndex]
                                    onValueChanged?.invoke(newValue)
                                    selectedPosition = middleItemIndex
                                }
                            }
                        }
                    }
                }
            },
        )
    }

    var onValueChanged: ((String) -> Unit)? = null
    private var adapter: MicroWheelAdapter? = null

    private fun findSnappedPosition(
        snapHelper: SnapHelper,
        recyclerView: RecyclerView,
    ): Int {
        // Returns NO_POSITION when there is no layout manager or no view to snap to.
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    fun setNewValue(newValue: String) {
        adapter?.let {
            val index = it.items.indexOf(newValue)
            // Storing the index before scrolling means a later idle event on this row is not
            // reported as a user change.
            selectedPosition = index
            layoutManager.scrollToPosition(index)
        }
    }

    /**
     * Replaces the rows but does not touch selectedPosition.
     */
    fun setWheelData(data: List<String>) {
        adapter?.setItems(data)
    }

    /**
     * Each call creates a fresh adapter, so rows given earlier through setWheelData are dropped
     * and must be set again.
     */
    fun setupView(colorScheme: MicroColorScheme) {
        adapter = MicroWheelAdapter(colorScheme)
        recyclerView.adapter = adapter
    }
}
