/*
 * View, widget and Activity helpers. They cover Rx click, check and swipe streams, dp and sp
 * conversion, layout-parameter access, visibility and accessibility toggles, and image loading.
 * The click streams share one 200 ms throttleFirst window. The show and hide helpers set VISIBLE
 * and GONE, and the child-wide variants apply them to direct children only.
 */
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
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * skipInitialValue drops the current state that checkedChanges emits on subscription, so only
 * later changes become SelectionChangeEvent items.
 */
fun CompoundButton.checkedStateChanges(): Observable<SelectionChangeEvent> {
    return checkedChanges()
        .skipInitialValue()
        .map { SelectionChangeEvent(it) }
}

/**
 * Uses the system Resources metrics rather than a Context, so at density 2 an input of 16f gives
 * 32f.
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
 * SP conversion also applies the user's font scale, unlike dpToPx above.
 */
inline fun Float.spToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        Resources.getSystem().displayMetrics
    )

inline fun View.horizontalSwipes() = swipeEvents()
    .filter(SwipeEvent::isHorizontal)

/**
 * With the default attachToRoot of false, the parent only supplies layout params and the returned
 * view is the inflated root, not the parent.
 */
inline fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)

/**
 * The null root means layout params declared on the XML root element are not applied.
 */
inline fun Fragment.inflateFragmentLayout(@LayoutRes id: Int): View =
    LayoutInflater.from(activity).inflate(id, null)

inline val ViewGroup.linearLayoutParams: LinearLayout.LayoutParams?
    get() = layoutParams as? LinearLayout.LayoutParams

/**
 * Evaluates to Unit after setting the margin, or null with no change when the params are not
 * LinearLayout.LayoutParams; setStartMargin follows the same rule.
 */
inline fun ViewGroup.setBottomMargin(pxValue: Int): Unit? =
    linearLayoutParams?.let { it.bottomMargin = pxValue }

inline fun ViewGroup.setStartMargin(pxValue: Int): Unit? =
    linearLayoutParams?.let { it.marginStart = pxValue }

/**
 * Each call builds a new SwipeDetector, so separate subscriptions do not share detector state.
 */
inline fun View.swipeEvents(): Observable<SwipeEvent> = SwipeDetector().swipes(this)

/**
 * throttleFirst lets the first click through and drops further clicks for the next 200 ms, which
 * blocks double taps.
 */
@CheckResult
inline fun MenuItem.menuItemClicks(): Observable<Unit> = bindingClicks()
    .throttleFirst(200L, TimeUnit.MILLISECONDS)

@CheckResult
inline fun View.clicks(): Observable<Unit> = bindingClicks()
    .throttleFirst(200L, TimeUnit.MILLISECONDS)

@CheckResult
inline fun Observable<Unit>.throttleClicks(): Observable<Unit> = throttleFirst(200L, TimeUnit.MILLISECONDS)

fun View.hide() {
    visibility = View.GONE
}

/**
 * Only direct children are checked; the child whose id matches is left in whatever state it had.
 */
fun ViewGroup.hideChildrenExcept(viewId: Int) {
    forEach {
        if (it.id != viewId) {
            it.hide()
        }
    }
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Auto-rotate counts as enabled only when the setting equals 1; a missing setting is treated as
 * disabled.
 */
fun Context.isAccelerometerRotationEnabled(): Boolean {
    return try {
        val autoRotate = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        autoRotate == 1
    } catch (e: Settings.SettingNotFoundException) {
        //Just in case it fails we have to make as if auto rotate is disabled
        false
    }
}

val View.isVisible: Boolean
    get() = this.visibility == View.VISIBLE

/**
 * With a null or empty url the loader is skipped and the error resource is set directly, falling
 * back to the placeholder; if neither is given, the image is left unchanged. Otherwise both
 * resources are resolved to drawables and handed to the loader.
 */
fun ImageView.loadImage(imageLoader: ImageLoader,
                        url: String?,
                        @DrawableRes placeholderResId: Int? = null,
                        @DrawableRes errorResId: Int? = null) {
    if (url.isNullOrEmpty()) {
        val resId = errorResId ?: placeholderResId
        if (resId != null) {
            setImageResource(resId)
        }
    } else {
        val placeholder = placeholderResId?.let { ContextCompat.getDrawable(context, it) }
        val error = errorResId?.let { ContextCompat.getDrawable(context, it) }
        val imageLoaderOptions = ImageLoaderOptions<Drawable>(
                placeholder = placeholder,
                errorDrawable = error
        )
        imageLoader.loadImage(url, this, imageLoaderOptions)
    }
}

/**
 * Phones are locked to portrait; everything else gets sensor landscape, which may still flip
 * between the two landscape directions.
 */
fun Activity.setOrientationByDevice() {
    requestedOrientation = when (this.isPhone()) {
        true -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }
}

/**
 * Inside the body, the one-argument scrollToPosition call resolves to the RecyclerView member,
 * because members win over extensions, so it does not recurse.
 */
fun RecyclerView.scrollToPosition(position: Int, smooth: Boolean) {
    if (smooth) {
        smoothScrollToPosition(position)
    } else {
        scrollToPosition(position)
    }
}

/**
 * Applies the same flag to every descendant, so hiding a container also hides its nested views
 * from accessibility services.
 */
fun View.setExplicitlyVisibleForTalkback(value: Boolean) {
    importantForAccessibility = if (value) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    if (this is ViewGroup) {
        forEach { view ->
            view.setExplicitlyVisibleForTalkback(value)
        }
    }
}

/**
 * A missing font resource is reported through handleError, and the current typeface stays in
 * place.
 */
fun TextView.setFont(@FontRes fontId: Int) {
    try {
        this.typeface = ResourcesCompat.getFont(context, fontId)
    } catch (e: Resources.NotFoundException) {
        e.handleError()
    }
}

fun ViewGroup.showChildren() {
    forEach { it.show() }
}

fun ViewGroup.showChildrenExcept(viewId: Int) {
    forEach {
        if (it.id != viewId) it.show()
    }
}

/**
 * The hard cast throws ClassCastException unless the view has ConstraintLayout params; the view is
 * returned so calls can be chained.
 */
fun View.setConstraintBias(value: Float) = this.apply {
    val constraintLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
    constraintLayoutParams.horizontalBias = value
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hiding uses GONE, so the view also gives up its space in the layout, unlike makeInvisible.
 */
fun View.setVisible(shouldBeVisible: Boolean) {
    if (shouldBeVisible) {
        show()
    } else {
        hide()
    }
}
