package com.talsano.surveys.entities.attributes

/**
 * A text input of a form (one line) or of a text question (several lines).
 */
enum class MicroTalsanoTextInputStyle {
    FORM,
    QUESTION
}
