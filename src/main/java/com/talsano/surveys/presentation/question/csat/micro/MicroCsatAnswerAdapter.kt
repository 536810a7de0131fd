/*
 * Shows each CSAT point answer as a tinted, tappable label in a RecyclerView. Each holder colors
 * its label once when it is created. bind then sets the answer text and a click handler. A tap is
 * passed to whatever AnswerListener is set at that moment, so taps are dropped while it is null.
 */
package com.talsano.surveys.presentation.question.csat.micro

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
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import listeners.ClickListener

internal class MicroCsatAnswerAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a click happens, not when a row is bound, so setting or clearing it later affects
     * rows already on screen.
     */
    var listener: AnswerListener? = null

    override fun getItemCount(): Int = answers.size

    internal inner class AnswerViewHolder(
        view: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(view) {
        private val label: TextView = view.findViewById(ResourceIds.item_micro_csat_label)

        init {
            // The background takes the answer color at the AnswerBackground opacity; SRC_IN keeps
            // the drawable's shape and replaces only its color, while the text uses the full
            // answer color.
            label.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorOpacity.applyOpacity(
                    colorScheme.answer,
                    MicroColorControlOpacity.AnswerBackground.opacityValue
                ),
                BlendModeCompat.SRC_IN
            )

            label.setTextColor(colorScheme.answer)
        }

        fun bind(answer: QuestionPointAnswer) {
            label.text = answer.possibleAnswer
            // A new handler is set on every bind, replacing the one for the previous answer when a
            // holder is recycled.
            label.setOnClickListener(object : ClickListener() {
                override fun onViewClick(view: View) {
                    listener?.onAnswerSelected(answer)
                }
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AnswerViewHolder)?.bind(answers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                LayoutIds.item_micro_csat_answer,
                parent,
                false
            ), colorScheme
        )
    }

    interface AnswerListener {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }
}
