package app.core

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.CheckResult
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.events3.SelectionChangeEvent
import java.util.concurrent.TimeUnit
import pl.wp.qualano.util.view.swipe.SwipeEvent
import pl.wp.qualano.util.view.swipe.SwipeDetector
import io.reactivex.Observable
import com.jakewharton.rxbinding3.view.clicks as bindingClicks
import com.jakewharton.rxbinding3.widget.checkedChanges

/**
 * Each state change is wrapped in a SelectionChangeEvent.
 */
fun CompoundButton.checkedStateChanges(): Observable<SelectionChangeEvent> {
    return checkedChanges()
        .skipInitialValue()
        .map { SelectionChangeEvent(it) }
}

/**
 * Uses system display metrics, not a Context's, so app-level display overrides are ignored.
 */
inline fun Float.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

inline val View.marginLayoutParams
    get() = layoutParams as? ViewGroup.MarginLayoutParams

/**
 * Uses system metrics, so the result follows the system font scale.
 */
inline fun Float.spToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

inline fun View.horizontalSwipes() = swipeEvents()
    .filter(SwipeEvent::isHorizontal)

inline fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * A null root means layout params from the XML root are not applied to the returned view.
 */
inline fun Fragment.inflateFragmentLayout(@LayoutRes id: Int): View =
    LayoutInflater.from(activity).inflate(id, null)

inline val ViewGroup.linearLayoutParams: LinearLayout.LayoutParams?
    get() = layoutParams as? LinearLayout.LayoutParams

/**
 * Returns null and does nothing when the layout params are not LinearLayout.LayoutParams; no
 * layout pass is requested.
 */
inline fun ViewGroup.setBottomMargin(pxValue: Int): Unit? =
    linearLayoutParams?.let { it.bottomMargin = pxValue }

inline fun ViewGroup.setStartMargin(pxValue: Int): Unit? =
    linearLayoutParams?.let { it.marginStart = pxValue }

inline fun View.swipeEvents(): Observable<SwipeEvent> = SwipeDetector().swipes(this)

@CheckResult
inline fun MenuItem.menuItemClicks(): Observable<Unit> = bindingClicks()
    .throttleFirst(200L, TimeUnit.MILLISECONDS)

@CheckResult
inline fun View.clicks(): Observable<Unit> = bindingClicks()
    .throttleFirst(200L, TimeUnit.MILLISECONDS)

/**
 * Same 200 ms window as clicks and menuItemClicks, for streams built elsewhere.
 */
@CheckResult
inline fun Observable<Unit>.throttleClicks(): Observable<Unit> = throttleFirst(200L, TimeUnit.MILLISECONDS)
