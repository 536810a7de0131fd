/*
 * Provides a RecyclerView meant to sit inside another scrolling container, which claims every
 * touch gesture for itself so that the outer container cannot take it over.
 */
package pl.wp.qualano.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView : RecyclerView {

    /**
     * Only attribute-set constructors exist, so the view cannot be created in code from a Context
     * alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // Keeps the parent from intercepting touch events meant for this nested list
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // This runs on every intercept check, including the down event, so the parent is blocked
        // from the start of each gesture.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(e)
    }

}
