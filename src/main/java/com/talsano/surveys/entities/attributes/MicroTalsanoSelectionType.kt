package com.talsano.surveys.entities.attributes

import com.talsano.surveys.DrawableIds

/**
 * How a micro option shows its selection; drawableRes is its button's checked/unchecked image.
 */
enum class MicroTalsanoSelectionType(val drawableRes: Int) {
    Radio(DrawableIds.talsano_micro_radio),
    Checkbox(DrawableIds.talsano_micro_checkbox)
}
