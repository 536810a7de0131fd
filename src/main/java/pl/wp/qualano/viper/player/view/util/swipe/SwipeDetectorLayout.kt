/*
 * Detects four-way swipes over a frame layout by watching every touch event before it is
 * dispatched. dispatchTouchEvent passes each event to handleSwipe, which stores the press point on
 * ACTION_DOWN and compares it with the release point on ACTION_UP, then forwards the event
 * unchanged so child views still receive it.
 */
package pl.wp.qualano.viper.player.view.util.swipe

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs
import swipe.OnSwipeListener

// Minimal distance in pixels between touch down and touch up to count as a swipe
private const val SWIPE_DETECTOR_SENSITIVITY = 150

class SwipeDetectorLayout : FrameLayout {

    //region Fields

    var onSwipeListener: OnSwipeListener? = null
    /**
     * Press point of the current gesture; it stays null until the first ACTION_DOWN and each later
     * ACTION_DOWN overwrites it.
     */
    private var downPoint: Point? = null

    //endregion

    //region Life cycle

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    //endregion

    //region Methods

    private fun handleSwipe(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = Point(event.x.toInt(), event.y.toInt())
                return true
            }
            MotionEvent.ACTION_UP -> {
                downPoint?.let { down ->
                    val upPoint = Point(event.x.toInt(), event.y.toInt())
                    // Horizontal movement wins: with down at (100, 100) and up at (300, 400) both
                    // axes move more than 150, but this branch reports a right swipe.
                    if (abs(upPoint.x - down.x) > SWIPE_DETECTOR_SENSITIVITY) {
                        if (upPoint.x > down.x) {
                            onSwipeListener?.onSwipeRight()
                        } else {
                            onSwipeListener?.onSwipeLeft()
                        }
                        return true
                    } else if (abs(upPoint.y - down.y) > SWIPE_DETECTOR_SENSITIVITY) {
                        if (upPoint.y > down.y) {
                            onSwipeListener?.onSwipeDown()
                        } else {
                            onSwipeListener?.onSwipeUp()
                        }
                        return true
                    }
                } ?: return false
            }
        }
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The swipe result is ignored, so detecting a swipe never stops the event reaching
        // children.
        handleSwipe(event)
        return super.dispatchTouchEvent(event)
    }

    //endregion

}
