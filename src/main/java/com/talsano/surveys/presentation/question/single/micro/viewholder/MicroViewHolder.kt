/*
 * Gives the micro answer view holders shared styling helpers that turn a MicroColorScheme into
 * drawables, color filters, background colors and text styles. Subclasses call the scheme-only
 * helpers once when constructed and the selection-dependent ones on every bind.
 */
package com.talsano.surveys.presentation.question.single.micro.viewholder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.core.graphics.BlendModeColorFilterCompat
import app.checkbox.ColorOpacity
import com.talsano.surveys.StyleIds
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.style.ColorSchemeDrawables

open class MicroViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun createRippleDrawable(colorScheme: MicroColorScheme): RippleDrawable {
        return ColorSchemeDrawables.createRippleDrawable(colorScheme)
    }

    /**
     * SRC_IN repaints the view's background drawable in the given color where it is opaque: the
     * answer color while selected, and fully transparent otherwise. The view must already have a
     * background.
     */
    fun applySelectionFilter(view: View, isSelected: Boolean, colorScheme: MicroColorScheme) {
        val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            if (isSelected) colorScheme.answer else Color.TRANSPARENT,
            BlendModeCompat.SRC_IN
        )
        view.background.colorFilter = colorFilter
    }

    fun setupOutline(view: View) {
        // Clipping to the background outline keeps child views inside the shape of the item's
        // background.
        view.outlineProvider = ViewOutlineProvider.BACKGROUND
        view.clipToOutline = true
    }

    fun applyBackgroundColor(view: View, colorScheme: MicroColorScheme) {
        view.setBackgroundColor(
            ColorOpacity.applyOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)
        )
    }

    fun createButtonDrawable(colorScheme: MicroColorScheme, isMultiQuestion: Boolean): Drawable {
        val selectionType = if (isMultiQuestion) MicroTalsanoSelectionType.Checkbox else MicroTalsanoSelectionType.Radio
        // The drawable factory must return non-null for both selection types, because a null
        // result throws NullPointerException here.
        return ColorSchemeDrawables.createSelectionDrawable(itemView.context, colorScheme, selectionType)!!
    }

    fun applyTextStyle(textView: TextView, isSelected: Boolean, colorScheme: MicroColorScheme) {
        TextViewCompat.setTextAppearance(
            textView,
            if (isSelected) StyleIds.Widget_Talsano_QuestionOption_Text_Micro_Selected else StyleIds.Widget_Talsano_QuestionOption_Text_Micro
        )
        // The color is set after the text appearance so that a color in the style cannot override
        // the scheme's answer color.
        textView.setTextColor(colorScheme.answer)
    }
}
