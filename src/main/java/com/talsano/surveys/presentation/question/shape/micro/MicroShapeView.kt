/*
 * Shows shape rating answers as a horizontal row framed by left and right labels, or as a reversed
 * vertical list without labels when there are more than five answers in portrait. Call
 * applyColorScheme before populate: populate hands the stored scheme to a new ShapeMicroAdapter,
 * and reading the unset lateinit field would throw. Each populate replaces the adapter, so the
 * click listener must be set again afterwards. setOnShapeItemClickListener does nothing until an
 * adapter exists.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.DrawableIds
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroShapeView @JvmOverloads constructor(
    context: Context, attrsSet: AttributeSet? = null, defStyleAttrs: Int = 0
) : FrameLayout(context, attrsSet, defStyleAttrs) {

    private lateinit var colorScheme: MicroColorScheme

    private val recyclerView: RecyclerView
    private val leftLabel: TextView
    private val rightLabel: TextView
    /**
     * Null until the first populate.
     */
    private var adapter: ShapeMicroAdapter? = null

    init {
        val view = inflate(context, LayoutIds.view_micro_shape, this)
        recyclerView = view.findViewById(ResourceIds.view_micro_shape_recycler)
        leftLabel = view.findViewById(ResourceIds.view_micro_shape_label_left)
        rightLabel = view.findViewById(ResourceIds.view_micro_shape_label_right)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme

        leftLabel.setTextColor(colorScheme.answer)
        rightLabel.setTextColor(colorScheme.answer)
    }

    fun populate(isLandscape: Boolean, surveyPoint: SurveyQuestionSurveyPoint?) {
        // Example: seven answers in portrait give a vertical list; seven answers in landscape, or
        // five in portrait, stay horizontal.
        val size = surveyPoint?.answers?.size ?: 0
        // More than five shapes in portrait go into a reversed vertical list without the side labels
        val isVertical = size > 5 && !isLandscape

        // The reverse-layout flag is isVertical itself, so only the vertical list is reversed,
        // which places the first answer at the bottom.
        recyclerView.layoutManager = LinearLayoutManager(context, if (isVertical) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, isVertical)
        recyclerView.layoutParams = (recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A width of 0 in a ConstraintLayout means match constraints, so the vertical list
            // stretches between its constraints while the row wraps its content.
            width = if (isVertical) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Settings of any other type become null, which leaves the drawable null and both labels
        // empty.
        val settings = surveyPoint?.settings as? SurveyPointShapeSettings

        adapter = ShapeMicroAdapter(
            surveyPoint?.answers ?: listOf(),
            isVertical,
            colorScheme,
            getShapeDrawable(context, settings?.shape),
            settings
        )

        recyclerView.adapter = adapter

        leftLabel.visibility = if (isVertical) View.GONE else View.VISIBLE
        leftLabel.text = settings?.leftText ?: ""

        rightLabel.visibility = if (isVertical) View.GONE else View.VISIBLE
        rightLabel.text = settings?.rightText ?: ""
    }

    /**
     * Only "stars", "thumbs" and "hearts" map to a drawable; null or any other name returns null,
     * which is passed to the adapter as is.
     */
    private fun getShapeDrawable(context: Context, shape: String?): Drawable? {
        if (shape == null) return null

        return when (shape) {
            "stars" -> ContextCompat.getDrawable(context, DrawableIds.ic_micro_star)
            "thumbs" -> ContextCompat.getDrawable(context, DrawableIds.ic_micro_thumb)
            "hearts" -> ContextCompat.getDrawable(context, DrawableIds.ic_micro_heart)
            else -> null
        }
    }

    fun setOnShapeItemClickListener(listener: ShapeMicroAdapter.OnAnswerClickListener?) {
        this.adapter?.setListener(listener)
    }
}
