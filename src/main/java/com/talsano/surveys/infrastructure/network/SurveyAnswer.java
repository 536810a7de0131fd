package com.talsano.surveys.infrastructure.network;

import com.squareup.moshi.Json;

/**
 * One answer as it is sent: the chosen option (questionAnswerId, answer), a text or comment
 * (content), a form field (answerId, answerType) or a call to action taken (ctaSuccess).
 */
public class SurveyAnswer {

    @Json(name = "content")
    public String content;
    @Json(name = "answer")
    public String answer;
    @Json(name = "question_answer_id")
    public Long questionAnswerId;
    @Json(name = "answer_id")
    public Long answerId;
    @Json(name = "answer_type")
    public String answerType;
    @Json(name = "cta_success")
    public Boolean ctaSuccess;
}
