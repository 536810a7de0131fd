package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * An option of a question; comment holds the text typed beside it when comments are allowed.
 */
@Parcelize
class QuestionPointAnswer(
    @JvmField @Json(name = "id") val id: Long,
    @JvmField @Json(name = "possible_answer") val possibleAnswer: String,
    @JvmField @Json(name = "adding_comment_available") val addingCommentAvailable: Boolean = false,
    @JvmField @Json(name = "comment") var comment: String? = null
) : Parcelable
