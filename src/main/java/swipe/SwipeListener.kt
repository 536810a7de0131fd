/*
 * Turns touches on a view into swipe events. Each down-up pair whose dominant axis moves farther
 * than minDistance pixels emits one direction through a PublishSubject. Subscribing to swipes
 * installs this listener on the view, and disposing clears it.
 */
package swipe

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.view.swipe.SwipeEvent
import io.reactivex.Observable
import kotlin.math.abs

class SwipeListener(
        private val minDistance: Int = 300) : View.OnTouchListener {

    private val swipeEvents = PublishSubject.create<SwipeEvent>()

    /**
     * Set on ACTION_DOWN and read on ACTION_UP. It stays null until the first down, so an earlier
     * up emits nothing.
     */
    private var startPoint: Point? = null

    fun swipes(view: View): Observable<SwipeEvent> =
            swipeEvents
                    .doOnSubscribe { it -> attachListener(view, this, it) }
                    .doOnDispose { detachListener(view) }

    override
    fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> startPoint = Point(event.x.toInt(), event.y.toInt())
            MotionEvent.ACTION_UP -> startPoint?.let { startPoint ->
                with(Point(event.x.toInt(), event.y.toInt())) {
                    val deltaX = abs(x - startPoint.x)
                    val deltaY = abs(y - startPoint.y)
                    // With minDistance 300, a down at (100,500) and an up at (500,600) give deltaX
                    // 400 and deltaY 100, which emits RIGHT. Equal deltas emit nothing.
                    when {
                        (deltaX > minDistance && deltaX > deltaY) -> {
                            if (x > startPoint.x) swipeEvents.onNext(SwipeEvent.RIGHT) else swipeEvents.onNext(SwipeEvent.LEFT)
                        }
                        (deltaY > minDistance && deltaY > deltaX) -> {
                            if (y > startPoint.y) swipeEvents.onNext(SwipeEvent.DOWN) else swipeEvents.onNext(SwipeEvent.UP)
                        }
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }

    companion object {

        private fun attachListener(view: View, listener: SwipeListener, disposable: Disposable) = view.setOnTouchListener(listener)

        private fun detachListener(view: View) = view.setOnTouchListener(null)
    }
}
