/*
 * Forces each inflated tile to be itemHeight pixels square, and labels it with the bare grade
 * number.
 */
package com.talsano.surveys.presentation.nps.micro.adapters

import android.view.ViewGroup
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The grades in two rows of square tiles of the given size.
 */
internal class PortraitNpsAdapter(colorScheme: MicroColorScheme, private val itemHeight: Int) :
    BaseNpsAdapter<NpsViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NpsViewHolder(parent, colorScheme).apply {
        // Changes the inflated layout params in place, whatever size the item layout asks for; an
        // itemHeight of 96 gives 96 by 96 pixel tiles.
        itemView.layoutParams = itemView.layoutParams.apply {
            width = itemHeight
            height = itemHeight
        }
    }

    override fun onBindViewHolder(holder: NpsViewHolder, position: Int) {
        holder.bind(options[position], options[position].value.toString(), onAnswerSelected)
    }
}
