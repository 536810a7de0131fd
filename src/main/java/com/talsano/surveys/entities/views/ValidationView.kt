package com.talsano.surveys.entities.views

/**
 * A form view that checks its value and shows the error text when it fails.
 */
interface ValidationView<T> {
    fun bindValidation(errorText: String?, validator: (T) -> Boolean)

    /**
     * Checks the value and shows or hides the error.
     */
    fun validate(): Boolean

    fun isValid(): Boolean
}
