/*
 * Custom ConstraintLayout that inflates a cover with a title, a description and a redirect button,
 * fills their texts from XML attributes, and exposes the button's clicks and the current texts.
 */
package pl.wp.qualano.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.clicks
import app.core.findView
import io.reactivex.Observable
import pl.qualano.R

class RedirectCover @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Lazy, so one Observable is created on first access and returned to every later caller.
     */
    val redirectClicks: Observable<Unit> by lazy {
        findView<Button>(R.id.redirectButton).clicks()
    }

    /**
     * These getters read the view's current text on every access instead of caching it.
     */
    val description: CharSequence
        get() = findView<TextView>(R.id.descriptionText).text

    val redirectText: CharSequence
        get() = findView<Button>(R.id.redirectButton).text

    val title: CharSequence
        get() = findView<TextView>(R.id.titleText).text

    init {
        // Inflation must come first, since the findView calls below need the child views.
        View.inflate(context, R.layout.view_redirect_cover, this)

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RedirectCover)
        try {
            // Indices follow the attribute order of the RedirectCover styleable.
            findView<TextView>(R.id.titleText).text = attributes.getString(2)
            // A missing attribute yields null, which leaves that view's text empty.
            findView<TextView>(R.id.descriptionText).text = attributes.getString(0)
            findView<Button>(R.id.redirectButton).text = attributes.getString(1)
        } finally {
            // The TypedArray is recycled in finally, even if a setter throws.
            attributes.recycle()
        }
    }
}
