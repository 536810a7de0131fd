/*
 * Inflates a label, an edit field and an error line into a frame, and drives them through the
 * validation and answer interfaces it implements. Callers bind validators and error text, then
 * call setupInput, and each later edit reaches the listener set there through the text watcher.
 * validate shows the error line only when the current text fails the field validator and an error
 * text was bound. isInitiallyValid checks the same text against a separate validator. getAnswer
 * reads the edit field, so both checks see the text as typed.
 */
package com.talsano.surveys.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.checkbox.ColorOpacity
import com.talsano.surveys.LayoutIds
import com.talsano.surveys.ResourceIds
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView

/**
 * The micro theme's text field: a label, the text and an error under it.
 */
internal class MicroTalsanoTextInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ValidationView<String>, InitialValidationView, AnswerableView {

    private val label: TextView
    private val input: EditText
    private val error: TextView
    /**
     * Both validators accept any text until a bind call replaces them.
     */
    private var fieldValidator: (String) -> Boolean = { true }
    private var initialValidator: (String) -> Boolean = { true }
    /**
     * Null while setupInput writes its text, so that setText is not reported to the listener as a
     * change.
     */
    private var afterTextChangedListener: ((String) -> Unit)? = null

    var inputLabel: String
        get() = label.text.toString()
        set(value) {
            label.text = value
        }

    var inputType: Int
        get() = input.inputType
        set(value) {
            input.inputType = value
        }

    var inputStyle: MicroTalsanoTextInputStyle = MicroTalsanoTextInputStyle.QUESTION
        set(value) {
            field = value
            // FORM limits the field to one line, and any other style lets it grow without limit;
            // for example, QUESTION gives maxLines of Int.MAX_VALUE.
            input.maxLines = if (value == MicroTalsanoTextInputStyle.FORM) 1 else Int.MAX_VALUE
            input.setSingleLine(value == MicroTalsanoTextInputStyle.FORM)
        }

    init {
        val view = inflate(context, LayoutIds.view_micro_talsano_text_input, this)
        label = view.findViewById(ResourceIds.view_micro_talsano_text_input_label)
        input = view.findViewById(ResourceIds.view_micro_talsano_text_input_text)
        error = view.findViewById(ResourceIds.view_micro_talsano_text_input_error)
        // Multi-line text is the default until inputStyle or inputType changes it.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                afterTextChangedListener?.invoke(s?.toString().orEmpty())
            }
        })
    }

    /**
     * Sets the text, then reports each later change (to this listener only, when the view is bound
     * again).
     */
    fun setupInput(input: String, autoFocus: Boolean, afterTextChangedListener: (String) -> Unit) {
        this.afterTextChangedListener = null
        this.input.setText(input)
        this.afterTextChangedListener = afterTextChangedListener
        if (autoFocus) {
            this.input.requestFocus()
        }
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Tints the field's background, if it has one, with the answer colour at the
        // answer-background opacity; SRC_IN keeps the drawable's shape and replaces its colour.
        input.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorOpacity.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
            BlendModeCompat.SRC_IN
        )
        input.setTextColor(colorScheme.answer)
        label.setTextColor(colorScheme.question)
        error.setTextColor(colorScheme.question)
    }

    override fun bindValidation(errorText: String?, validator: (String) -> Boolean) {
        error.text = errorText
        fieldValidator = validator
    }

    override fun validate(): Boolean {
        val valid = isValid()
        // Valid text hides the error, and so does a blank error text, so a field bound without one
        // never shows an empty error line.
        error.visibility = if (valid || error.text.isBlank()) View.GONE else View.VISIBLE
        return valid
    }

    override fun isValid(): Boolean = fieldValidator(getAnswer())

    override fun bindInitialValidation(validator: (String) -> Boolean) {
        initialValidator = validator
    }

    override fun isInitiallyValid(): Boolean = initialValidator(getAnswer())

    override fun getAnswer(): String = input.text.toString()
}
