package com.talsano.surveys.entities.survey.questions.form

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A contact form field; fieldType is "email", "phone", "website", "first_name", "last_name",
 * "security_info", "confirmation" or another text kind.
 */
@Parcelize
class SurveyFormField(
    @JvmField @Json(name = "id") val id: Long,
    @Json(name = "type") val fieldType: String,
    @JvmField @Json(name = "label") val label: String,
    @JvmField @Json(name = "required") val required: Boolean = false
) : Parcelable
