package com.talsano.surveys.infrastructure.network

import com.squareup.moshi.Json

/**
 * One answer as it is sent: the chosen option (questionAnswerId, answer), a text or comment
 * (content), a form field (answerId, answerType) or a call to action taken (ctaSuccess).
 */
class SurveyAnswer {
    @JvmField
    @Json(name = "content")
    var content: String? = null

    @JvmField
    @Json(name = "answer")
    var answer: String? = null

    @JvmField
    @Json(name = "question_answer_id")
    var questionAnswerId: Long? = null

    @JvmField
    @Json(name = "answer_id")
    var answerId: Long? = null

    @JvmField
    @Json(name = "answer_type")
    var answerType: String? = null

    @JvmField
    @Json(name = "cta_success")
    var ctaSuccess: Boolean? = null
}
