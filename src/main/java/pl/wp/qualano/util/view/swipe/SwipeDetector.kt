/*
 * Turns a view's touch gestures into up, down, left or right swipe events. Subscribing to swipes
 * installs this detector as the view's touch listener, and disposing sets the listener to null.
 * onTouch records where the finger went down and, on release, compares that point with the release
 * point, emitting at most one direction per gesture. The down point is the only state shared
 * between the two touch events.
 */
package pl.wp.qualano.util.view.swipe

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** @param minDistance minimum length of a swipe to consider it as a [SwipeEvent]*/
class SwipeDetector(val minDistance: Int = 300) : View.OnTouchListener {

    /**
     * Hot subject: swipes made while nobody is subscribed are dropped, and each event reaches
     * every current subscriber.
     */
    private val swipeSubject: PublishSubject<SwipeEvent> = PublishSubject.create()
    /**
     * Set on each ACTION_DOWN and kept after ACTION_UP; an ACTION_UP seen before any down is
     * ignored.
     */
    private var startPoint: Point? = null

    fun swipes(view: View): Observable<SwipeEvent> {
        return swipeSubject
                .doOnSubscribe { view.setOnTouchListener(this) }
                .doOnDispose { view.setOnTouchListener(null) }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> startPoint = Point(event.x.toInt(), event.y.toInt())

            MotionEvent.ACTION_UP -> {
                if (null == startPoint) return false

                val endPoint = Point(event.x.toInt(), event.y.toInt())

                val offsetX = Math.abs(endPoint.x - startPoint!!.x)
                val offsetY = Math.abs(endPoint.y - startPoint!!.y)

                // The larger axis wins and both comparisons are strict. Example: down (100,500),
                // up (450,520) gives offsetX 350 > 300 and > 20, so RIGHT. Equal offsets, or a
                // distance of exactly minDistance, emit nothing.
                if (offsetX > minDistance && offsetX > offsetY) {
                    if (endPoint.x > startPoint!!.x) {
                        swipeSubject.onNext(SwipeEvent.RIGHT)
                    } else {
                        swipeSubject.onNext(SwipeEvent.LEFT)
                    }
                } else if (offsetY > minDistance && offsetY > offsetX) {
                    if (endPoint.y > startPoint!!.y) {
                        swipeSubject.onNext(SwipeEvent.DOWN)
                    } else {
                        swipeSubject.onNext(SwipeEvent.UP)
                    }
                }
            }
        }
        // Returns false for every event, so the detector never consumes the touch itself.
        return false
    }
}
