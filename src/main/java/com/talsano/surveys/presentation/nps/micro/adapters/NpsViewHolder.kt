/*
 * The constructor inflates and colours a tile once from the scheme. bind, called again on every
 * rebind, sets its text and the grade that a tap submits.
 */
package com.talsano.surveys.presentation.nps.micro.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import listeners.ClickListener

/**
 * One NPS grade, a tinted tile that submits the grade when tapped.
 */
internal class NpsViewHolder(parent: ViewGroup, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.item_micro_nps, parent, false)
) {
    /**
     * The inflated item root must itself be a TextView; this cast throws ClassCastException
     * otherwise.
     */
    private val label = itemView as TextView

    init {
        // Tints the background with the answer colour at AnswerBackground opacity (0.1); SRC_IN
        // keeps the drawable's shape and replaces its colour.
        label.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
            BlendModeCompat.SRC_IN
        )
        // The text uses the full answer colour, so it stands out against the faint tint.
        label.setTextColor(colorScheme.answer)
    }

    fun bind(option: TalsanoNpsAnswerOption, text: String, onAnswerSelected: ((TalsanoNpsAnswerOption) -> Unit)?) {
        label.text = text
        label.setOnClickListener(object : ClickListener() {
            override fun onViewClick(v: android.view.View?) {
                // A null callback makes the tap do nothing. The listener is replaced on each bind,
                // so a recycled tile submits the grade it now shows.
                onAnswerSelected?.invoke(option)
            }
        })
    }
}
