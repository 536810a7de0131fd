/*
 * Base for form question fragments. getInputType maps a field type string to an Android input
 * type: "phone" gives TYPE_CLASS_PHONE, and any unknown type gives plain TYPE_CLASS_TEXT.
 */
package com.talsano.surveys.presentation.form

import android.text.InputType
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

internal abstract class FormFragment<T : ColorScheme> : ContentFragment<T>() {

    fun getInputType(fieldType: String) =
            when (fieldType) {
                "email" -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                "phone" -> InputType.TYPE_CLASS_PHONE
                "website" -> InputType.TYPE_TEXT_VARIATION_URI
                "first_name", "last_name" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
                else -> InputType.TYPE_CLASS_TEXT
            }
}
