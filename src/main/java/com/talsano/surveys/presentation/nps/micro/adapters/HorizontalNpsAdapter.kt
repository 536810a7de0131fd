/*
 * Binds each tile with the bare grade number and the shared onAnswerSelected callback, leaving the
 * inflated size unchanged.
 */
package com.talsano.surveys.presentation.nps.micro.adapters

import android.view.ViewGroup
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The eleven grades in one row.
 */
internal class HorizontalNpsAdapter(colorScheme: MicroColorScheme) : BaseNpsAdapter<NpsViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NpsViewHolder(parent, colorScheme)

    override fun onBindViewHolder(holder: NpsViewHolder, position: Int) {
        // The text is only the number: option Seven shows "7".
        holder.bind(options[position], options[position].value.toString(), onAnswerSelected)
    }
}
