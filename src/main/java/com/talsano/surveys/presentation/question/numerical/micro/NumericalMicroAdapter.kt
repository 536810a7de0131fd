/*
 * Binds numerical answer options into a RecyclerView, using a horizontal row layout in landscape
 * and a vertical one otherwise. When a holder is created, its label is inflated and tinted once.
 * On bind, each label gets its text and a click handler that passes the tapped answer to the
 * listener held at that moment. In the vertical layout, the first and last options also get the
 * left and right texts from the settings appended. Call setListener before rows are bound, because
 * each holder keeps the listener it received in bind.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import listeners.ClickListener

internal class NumericalMicroAdapter(
    private val items: List<QuestionPointAnswer>,
    private val isLandscape: Boolean,
    private val colorScheme: MicroColorScheme,
    private val settings: SurveyPointNumericalSettings?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only inside onBindViewHolder, so a listener set later reaches only rows bound after
     * that; a null listener makes clicks do nothing.
     */
    private var listener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Every position returns the same type, so one adapter instance only ever builds one kind of
     * holder, decided by isLandscape.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!isLandscape) VIEW_TYPE_VERTICAL else VIEW_TYPE_HORIZONTAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (viewType == VIEW_TYPE_HORIZONTAL) {
            LayoutIds.item_micro_numerical_horizontal
        } else {
            LayoutIds.item_micro_numerical_vertical
        }

        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)

        return if (viewType == VIEW_TYPE_HORIZONTAL) {
            HorizontalViewHolder(view, colorScheme)
        } else {
            VerticalViewHolder(view, colorScheme)
        }
    }

    /**
     * Only the vertical holder gets the settings, since only it shows the end texts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = items[position]

        when (holder) {
            is HorizontalViewHolder -> holder.bind(answer, listener)
            is VerticalViewHolder -> holder.bind(answer, settings, listener)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The background is tinted with ColorOpacity.withOpacity applied to the answer color and the
     * AnswerBackground opacity value, using SRC_IN so the drawable keeps its shape but takes that
     * color; the text uses the answer color as is.
     */
    private fun TextView.applyColors(colorScheme: MicroColorScheme) {
        background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
            BlendModeCompat.SRC_IN
        )
        setTextColor(colorScheme.answer)
    }

    internal inner class HorizontalViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {

        private val label = view.findViewById<TextView>(ResourceIds.item_micro_numerical_horizontal_label)

        /**
         * Colors are set once per holder, not on every bind, because the scheme is fixed for the
         * adapter's lifetime.
         */
        init {
            label.applyColors(colorScheme)
        }

        fun bind(item: QuestionPointAnswer, listener: OnItemClickListener?) {
            label.text = item.possibleAnswer

            // A fresh click listener is set on every bind, so a recycled view reports the item it
            // currently shows.
            label.setOnClickListener(object : ClickListener() {
                override fun onViewClick(view: View) {
                    listener?.onAnswerClick(item)
                }
            })
        }
    }

    internal inner class VerticalViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {

        private val label = view.findViewById<TextView>(ResourceIds.item_micro_numerical_vertical_label)

        init {
            label.applyColors(colorScheme)
        }

        /**
         * Example: for options 0 to 10 with leftText "Poor" and rightText "Great", the first label
         * reads "0 - Poor", the last "10 - Great" and the rest stay bare. A null or blank end text
         * adds nothing. With a single option, only the left text is added.
         */
        fun bind(item: QuestionPointAnswer, settings: SurveyPointNumericalSettings?, onItemClick: OnItemClickListener?) {
            var text = item.possibleAnswer

            // The first answer carries the left text, the last one the right text
            if (items.firstOrNull()?.id == item.id) {
                val mark = if (settings?.leftText.isNullOrBlank()) "" else " - ${settings?.leftText}"
                text += mark
            } else if (items.lastOrNull()?.id == item.id) {
                val mark = if (settings?.rightText.isNullOrBlank()) "" else " - ${settings?.rightText}"
                text += mark
            }

            label.text = text

            label.setOnClickListener(object : ClickListener() {
                override fun onViewClick(view: View) {
                    onItemClick?.onAnswerClick(item)
                }
            })
        }
    }

    interface OnItemClickListener {
        fun onAnswerClick(answer: QuestionPointAnswer)
    }

    companion object {
        /**
         * These values only select the layout and holder type, so they just need to differ.
         */
        private const val VIEW_TYPE_HORIZONTAL = 0
        private const val VIEW_TYPE_VERTICAL = 1
    }
}
