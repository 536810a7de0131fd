package com.talsano.surveys.entities.survey.questions

import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One page of a survey: a question, a form, an NPS scale or a call to action.
 */
abstract class SurveyPoint : Parcelable {
    @Json(name = "id")
    abstract val id: Long

    @Json(name = "title")
    abstract val title: String?

    @Json(name = "introduction")
    abstract val introduction: String?
}
