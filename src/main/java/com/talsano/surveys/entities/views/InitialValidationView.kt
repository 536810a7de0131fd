package com.talsano.surveys.entities.views

/**
 * A form view whose value can be checked quietly, to enable the submit button before any error is
 * shown.
 */
interface InitialValidationView {
    fun bindInitialValidation(validator: (String) -> Boolean)

    fun isInitiallyValid(): Boolean
}
