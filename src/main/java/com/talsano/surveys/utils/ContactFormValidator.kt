/*
 * Decides which contact-form fields need input and supplies, per field type string, the validators
 * and error messages that form views bind. The types confirmation and security_info need no text.
 * Of the two, only confirmation needs a checked box. The type email needs a well-formed address.
 */
package com.talsano.surveys.utils

import android.content.Context
import android.util.Patterns
import com.talsano.surveys.StringIds
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint

object ContactFormValidator {

    /**
     * Returns true at the first field that is required and is neither security_info nor
     * confirmation. A null field list, an empty one, or one holding only such fields gives false.
     */
    internal fun hasRequiredInputFields(formFields: SurveyFormSurveyPoint): Boolean {
        val fields = formFields.allFields ?: return false
        fields.forEach { field ->
            val isRequiredInputField = field.required &&
                    ("security_info" != field.fieldType &&
                            "confirmation" != field.fieldType)

            if (isRequiredInputField) {
                return true
            }
        }
        return false
    }

    fun getErrorMessage(
        context: Context?,
        formFieldType: String
    ): String {
        // A null context yields an empty string, as does every type other than email and
        // confirmation.
        return when {
            formFieldType == "email" -> context?.getString(StringIds.talsano_micro_error_invalid_email) ?: ""
            formFieldType == "confirmation" -> {
                context?.getString(StringIds.talsano_micro_error_invalid_confirmation_state) ?: ""
            }
            else -> ""
        }
    }

    /**
     * The first check applies the same rule as getTextValidator without the email pattern, so
     * blank text fails for any type other than confirmation and security_info.
     */
    fun getInitialTextValidator(formFieldType: String): (String) -> Boolean {
        return if (formFieldType == "confirmation" ||
            formFieldType == "security_info"
        ) {
            { true }
        } else {
            { it.isNotBlank() }
        }
    }

    fun getCheckboxValidator(formFieldType: String): (Boolean) -> Boolean {
        return if (formFieldType == "confirmation") {
            { it }
        } else {
            { true }
        }
    }

    fun getTextValidator(formFieldType: String): (String) -> Boolean {
        return when (formFieldType) {
            "email" -> {
                {
                    it.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(it).matches()
                }
            }
            "confirmation",
            "security_info" -> {
                { true }
            }
            else -> {
                { !it.isBlank() }
            }
        }
    }

}
