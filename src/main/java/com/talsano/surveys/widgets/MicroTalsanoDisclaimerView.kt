/*
 * A disclaimer row with an info icon and a text label, recolored from a micro color scheme. The
 * views are found once at construction. After that, applyColorScheme and setDisclaimerLabel each
 * touch separate properties and can be called in either order.
 */
package com.talsano.surveys.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroTalsanoDisclaimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val disclaimerContainer: View
    private val disclaimerIcon: ImageView
    private val disclaimerLabel: TextView

    init {
        val view = inflate(context, LayoutIds.view_micro_talsano_disclaimer, this)
        disclaimerContainer = view.findViewById(ResourceIds.view_micro_talsano_disclaimer_container)
        disclaimerIcon = view.findViewById(ResourceIds.view_micro_talsano_disclaimer_icon)
        disclaimerLabel = view.findViewById(ResourceIds.view_micro_talsano_disclaimer_label)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {

        // The container background is tinted with the answer color at the answer-background
        // opacity. SRC_IN keeps the drawable's own shape and paints only where it is opaque.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.withOpacity(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            ),
            BlendModeCompat.SRC_IN
        )
        disclaimerContainer.background.colorFilter = filter

        // Unlike the container, the icon takes the answer color at full opacity, matching the
        // label text.
        val infoIconFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.answer,
            BlendModeCompat.SRC_IN
        )

        disclaimerIcon.setColorFilter(infoIconFilter)
        disclaimerLabel.setTextColor(colorScheme.answer)
    }

    /**
     * A null label shows as empty text rather than the string null.
     */
    fun setDisclaimerLabel(label: String?) {
        disclaimerLabel.text = label.orEmpty()
    }
}
