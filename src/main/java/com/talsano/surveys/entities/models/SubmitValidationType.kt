package com.talsano.surveys.entities.models

/**
 * How the submit button follows the answers' validity: disabled until valid, hidden until valid,
 * or not at all.
 */
enum class SubmitValidationType {
    DISABLED,
    HIDDEN,
    NONE
}
