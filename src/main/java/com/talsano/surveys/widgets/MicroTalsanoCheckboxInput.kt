/*
 * A checkbox row with a label and an error line that can validate its checked state. A caller
 * binds an error text and a validator with bindValidation. After that, validate runs the validator
 * on the checkbox state and shows or hides the error group, while isValid only tests the state.
 * Checking the box, directly or through a label click, validates at once. applyColorScheme tints
 * the row from the scheme's answer color.
 */
package com.talsano.surveys.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.ValidationView
import survey.style.ColorSchemeDrawables

internal class MicroTalsanoCheckboxInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ValidationView<Boolean> {

    private val errorGroup: Group
    private val errorTextView: TextView
    private val checkboxContainer: View
    private val checkbox: CheckBox
    private val checkboxLabel: TextView

    /**
     * Accepts any state until bindValidation replaces it, so an unbound input is always valid.
     */
    private var fieldValidator: (Boolean) -> Boolean = { true }

    init {
        val view = inflate(context, LayoutIds.view_micro_talsano_checkbox_input, this)
        errorGroup = view.findViewById(ResourceIds.view_micro_talsano_checkbox_input_error_group)
        errorTextView = view.findViewById(ResourceIds.view_micro_talsano_text_input_error)
        checkboxContainer = view.findViewById(ResourceIds.view_micro_talsano_checkbox_input_container)
        checkbox = view.findViewById(ResourceIds.view_micro_talsano_checkbox_input_checkbox)
        checkboxLabel = view.findViewById(ResourceIds.view_micro_talsano_checkbox_input_checkbox_label)

        // Only a change to checked validates. Checking therefore hides a shown error when the
        // validator passes, while unchecking leaves the error as it was until validate is called
        // again.
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                validate()
            }
        }

        // Toggling from the label goes through the checkbox, so it fires the same change listener
        // as a direct tap.
        checkboxLabel.setOnClickListener {
            checkbox.toggle()
        }
    }

    override fun bindValidation(
        errorText: String?,
        validator: (Boolean) -> Boolean,
    ) {
        this.errorTextView.text = errorText
        this.fieldValidator = validator
    }

    /**
     * With a confirmation validator, an unchecked box and a non-blank error text, this shows the
     * error and returns false. Once the box is checked, it hides the error and returns true.
     */
    override fun validate(): Boolean {
        val inputValid = isValid()
        // The error is shown only for an invalid input that has an error text to show.
        errorGroup.visibility = if (inputValid || errorTextView.text.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        return inputValid
    }

    override fun isValid(): Boolean = fieldValidator(checkbox.isChecked)

    fun setInputLabel(label: String?) {
        this.checkboxLabel.text = label.orEmpty()
    }

    internal fun applyColorScheme(colorScheme: MicroColorScheme) {

        // The container background keeps its shape but is recolored to the answer color at the
        // answer-background opacity. SRC_IN paints the color only where the drawable is opaque.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.withOpacity(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            ),
            BlendModeCompat.SRC_IN
        )
        checkboxContainer.background.colorFilter = filter
        checkboxLabel.setTextColor(colorScheme.answer)

        val rippleDrawable = ColorSchemeDrawables.createRippleDrawable(colorScheme)
        val selectionDrawable = ColorSchemeDrawables.createSelectionDrawable(
            context,
            colorScheme,
            MicroTalsanoSelectionType.Checkbox
        )
        // The ripple and the checkbox button drawable are both built from the same scheme, so the
        // box and its touch feedback follow the answer colors.
        checkbox.background = rippleDrawable
        checkbox.setButtonDrawable(selectionDrawable)
    }
}
