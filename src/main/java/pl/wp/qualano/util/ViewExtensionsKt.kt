/*
 * Turns Android views, menu items and compound buttons into RxJava streams, and adds small helpers
 * for layout, inflation and margins. The click streams use throttleFirst, which passes the first
 * event and then drops any more that arrive within 200 ms. Checked-state streams wrap each new
 * value in a SelectionChangeEvent. Each read of swipes or horizontalSwipes builds a new
 * SwipeDetector. The margin setters change something only when the group's layoutParams is a
 * LinearLayout.LayoutParams.
 */
package pl.wp.qualano.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.events3.SelectionChangeEvent
import com.jakewharton.rxbinding3.view.clicks as bindingClicks
import com.jakewharton.rxbinding3.widget.checkedChanges as bindingCheckedChanges
import io.reactivex.Observable
import pl.wp.qualano.util.view.swipe.SwipeDetector
import pl.wp.qualano.util.view.swipe.SwipeEvent
import java.util.concurrent.TimeUnit

// checked state changes of the button, without the initial value
val CompoundButton.checkedChanges: Observable<SelectionChangeEvent>
    get() = bindingCheckedChanges().skipInitialValue().map { SelectionChangeEvent(it) }

/**
 * Copies the children in index order at the time of the call, so later adds or removes do not show
 * in the list; a group with no children gives an empty list.
 */
val ViewGroup.childViews: List<View>
    get() = (0 until childCount).map { getChildAt(it) }

/**
 * Uses the system display metrics, not a view's context; for example, 8f at density 2.0 gives 16f.
 */
val Float.dpToPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics
    )

val View.horizontalSwipes: Observable<SwipeEvent>
    get() = swipes.filter { it.isHorizontal }

fun ViewGroup.inflateView(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)


/**
 * With no parent, the XML root's layout params are not applied, and activity must be non-null.
 */
fun Fragment.inflateFragmentView(layoutId: Int): View =
    LayoutInflater.from(activity).inflate(layoutId, null)

/**
 * Null when the params are missing or of another type, which makes both margin setters below do
 * nothing.
 */
val ViewGroup.linearLayoutParams get() = layoutParams as? LinearLayout.LayoutParams

/**
 * Takes pixels, so convert dp with dpToPx first; it returns null when no margin was set.
 */
fun ViewGroup.setBottomMargin(pxValue: Int) = linearLayoutParams?.let { it.bottomMargin = pxValue }

fun ViewGroup.setMarginStart(pxValue: Int) = linearLayoutParams?.let { it.marginStart = pxValue }

val View.swipes: Observable<SwipeEvent>
    get() = SwipeDetector().swipes(this)

// menu item clicks, throttled to one per 200 ms
val MenuItem.menuItemClicks: Observable<Unit>
    get() = bindingClicks().throttleFirst(200, TimeUnit.MILLISECONDS)

// view clicks, throttled to one per 200 ms
val View.clicks: Observable<Unit>
    get() = bindingClicks().throttleFirst(200, TimeUnit.MILLISECONDS)

val Observable<Unit>.throttleClicks: Observable<Unit>
    get() = this.throttleFirst(200, TimeUnit.MILLISECONDS)
