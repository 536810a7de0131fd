/*
 * Binds each grade tile, choosing its text by position: only the first and last rows can get an
 * end label from settings, and null settings give bare numbers.
 */
package com.talsano.surveys.presentation.nps.micro.adapters

import android.view.ViewGroup
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The grades in a column; the lowest and highest carry the point's end labels, e.g. "0 - Never".
 */
internal class VerticalNpsAdapter(
    colorScheme: MicroColorScheme,
    private val settings: SurveyNpsPointSettings?
) : BaseNpsAdapter<NpsViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NpsViewHolder(parent, colorScheme)

    override fun onBindViewHolder(holder: NpsViewHolder, position: Int) {
        val option = options[position]
        // Position, not grade value, picks the label, so the labels follow whatever order options
        // has.
        val label = when (position) {
            0 -> settings?.textOnTheLeft
            options.lastIndex -> settings?.textOnTheRight
            else -> null
        }
        // A null or blank label adds nothing. With textOnTheRight "Always" and Ten last, the last
        // row reads "10 - Always"; with "  " it reads "10".
        val text = option.value.toString() + (label?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: "")
        holder.bind(option, text, onAnswerSelected)
    }
}
