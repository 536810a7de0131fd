package com.talsano.surveys.infrastructure.network;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The answers given to one survey point, as sent to the server.
 */
public class AnsweredSurveyStatusRequest {

    @Json(name = "survey_point_id")
    public long surveyPointId;
    @Json(name = "responses")
    public List<SurveyAnswer> responses;

    public AnsweredSurveyStatusRequest(long surveyPointId, List<SurveyAnswer> responses) {
        this.surveyPointId = surveyPointId;
        this.responses = responses;
    }
}
