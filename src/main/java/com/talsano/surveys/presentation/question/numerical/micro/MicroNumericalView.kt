/*
 * Lays out a numerical rating scale as a list of answer buttons between two end labels.
 * applyColorScheme must run before setupPoint, because the adapter is built with the stored
 * scheme. setupPoint picks the orientation, builds a new adapter from the point's answers and
 * settings, and fills the labels. A click listener can be attached only after that.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroNumericalView @JvmOverloads constructor(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrsSet, defStyleAttrs) {
    internal val leftLabel: TextView
    internal val rightLabel: TextView
    internal val recyclerView: RecyclerView
    private var adapter: NumericalMicroAdapter? = null
    private lateinit var colorScheme: MicroColorScheme

    init {
        val view = inflate(context, LayoutIds.view_micro_numerical, this)
        recyclerView = view.findViewById(ResourceIds.view_micro_numerical_recycler)
        leftLabel = view.findViewById(ResourceIds.view_micro_numerical_label_left)
        rightLabel = view.findViewById(ResourceIds.view_micro_numerical_label_right)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Stored for setupPoint, which passes it to each new adapter.
        this.colorScheme = colorScheme
        leftLabel.setTextColor(colorScheme.answer)
        rightLabel.setTextColor(colorScheme.answer)
    }

    /**
     * Example: answers 0 to 10 are stacked in portrait with 0 at the bottom and 10 at the top; in
     * landscape they run from the start edge.
     */
    fun setupPoint(isLandscape: Boolean, surveyPoint: SurveyQuestionSurveyPoint?) {
        // Portrait lays the scale out vertically in reverse order
        recyclerView.layoutManager = LinearLayoutManager(context, if (isLandscape) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, !isLandscape)
        // Settings of any other type count as absent, so both labels stay empty and the adapter
        // gets null settings.
        val settings: SurveyPointNumericalSettings? =
            surveyPoint?.settings?.let { it as? SurveyPointNumericalSettings }
        // A null point gives an empty list instead of failing.
        val answers = surveyPoint?.answers ?: emptyList()
        adapter = NumericalMicroAdapter(answers, isLandscape, colorScheme, settings)
        recyclerView.adapter = adapter

        leftLabel.text = settings?.leftText ?: ""
        rightLabel.text = settings?.rightText ?: ""
    }

    fun setOnNumericalItemClickListener(listener: NumericalMicroAdapter.OnItemClickListener?) {
        // Before setupPoint there is no adapter, so the listener is dropped, and a later
        // setupPoint creates an adapter without it.
        adapter?.apply { setListener(listener) }
    }
}
