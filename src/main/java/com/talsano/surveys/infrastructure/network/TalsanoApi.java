package com.talsano.surveys.infrastructure.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.talsano.surveys.entities.survey.Survey;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.core.Endpoints;

/**
 * The survey server: defines the surveys and takes the answers of a survey point. Its URL goes
 * through the app's Endpoints.url, so the qualano.server setting points it at the stand-in server.
 */
public class TalsanoApi {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final JsonAdapter<AnsweredSurveyStatusRequest> adapter =
            new Moshi.Builder().build().adapter(AnsweredSurveyStatusRequest.class);

    public String getBaseUrl() {
        return Endpoints.INSTANCE.url("https://surveys.talsano.example");
    }

    /**
     * Gets "/surveys", the surveys defined for this app; blocking.
     */
    public List<Survey> getSurveys() throws IOException {
        Request httpRequest = new Request.Builder().url(getBaseUrl() + "/surveys").build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Surveys not loaded: " + response.code());
            }
            return SurveyParser.INSTANCE.parseSurveys(response.body().string());
        }
    }

    /**
     * Posts to "/surveys/{surveyId}/answers"; blocking, so it runs off the main thread.
     */
    public void sendAnswers(String surveyId, AnsweredSurveyStatusRequest request) throws IOException {
        Request httpRequest = new Request.Builder()
                .url(getBaseUrl() + "/surveys/" + surveyId + "/answers")
                .post(RequestBody.create(adapter.toJson(request), JSON))
                .build();
        try (Response response = client.newCall(httpRequest).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Answers not taken: " + response.code());
            }
        }
    }
}
