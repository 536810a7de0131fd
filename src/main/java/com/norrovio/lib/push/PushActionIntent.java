/*
 * Handles push-action broadcasts by dispatching on the "type" extra to handlers registered in
 * PushActionExecutor.getActions(). The URL type runs its handler right away with the intent's own
 * extras. Every other type first fetches a JSON payload from the "url" extra on a background
 * thread. On the main thread, the payload is checked with that type's validate, merged into the
 * intent extras, and passed to the same handler's execute. A failed download, a non-200 status, an
 * empty body or a failed validation ends the flow without running any action.
 */
package com.norrovio.lib.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.lib.helper.StringTools;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.JsonTools;
import com.norrovio.net.Request;
import com.norrovio.net.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Main Intent that should be fired after push action,
 * except url. validates if all necessary params were send in payload,
 * download it from url and send to specific action handler
 */
public class PushActionIntent extends BroadcastReceiver {

    /**
     * Each endpoint key becomes a string extra; a key that already exists in the intent, such as
     * "url", is overwritten by the endpoint's value.
     */
    private void addPayloadToExtras(Map<String, String> dataFromEndpoint, Intent intent) {
        for (Map.Entry<String, String> entry : dataFromEndpoint.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The download runs in doInBackground and the result is handled in onPostExecute on the main
     * thread; onReceive returns before the download finishes.
     */
    private void downloadPayloadAndExecuteAction(final Context context, final Intent intent, final String actionType) {
        new AsyncTask<String, Void, Response>() {

            private boolean isResponseValid(Response response) {
                // Only HTTP 200 passes; a null response (from an IOException) or any other status
                // such as 204 or 404 drops the action.
                return response != null && response.status == HttpURLConnection.HTTP_OK;
            }

            private void processBody(Response response) {
                String body = response.getStringBody("UTF-8");
                if (StringTools.hasLength(body)) {
                    processResponse(body);
                }
            }

            // Validation happens before merging, so a payload that fails validate leaves the
            // intent's extras untouched.
            private void processResponse(String body) {
                Map<String, String> dataFromEndpoint = JsonTools.stringJsonToMap(body);
                if (isDataFromEndpointValid(dataFromEndpoint, actionType)) {
                    addPayloadToExtras(dataFromEndpoint, intent);
                    executeAction(context, intent, actionType);
                }
            }

            @Override
            public Response doInBackground(String... params) {
                try {
                    // params[0] is the intent's "url" extra, passed to execute below.
                    return AmNetUtils.get(new Request("GET", params[0], null, Request.RequestType.PAYLOAD_DOWNLOAD));
                } catch (IOException e) {
                    Log.e("NorroVio", "Failed to download payload from endpoint", e);
                    return null;
                }
            }

            @Override
            public void onPostExecute(Response response) {
                super.onPostExecute(response);
                if (isResponseValid(response)) {
                    processBody(response);
                }
            }
        }.execute(intent.getExtras().getString("url"));
    }

    private void executeAction(Context context, Intent intent, String actionType) {
        // Assumes a handler is registered for actionType; the map lookup result is used without a
        // check.
        PushActionExecutor.getActions().get(actionType).execute(context, intent.getExtras());
    }

    private boolean isDataFromEndpointValid(Map<String, String> dataFromEndpoint, String actionType) {
        return PushActionExecutor.getActions().get(actionType).validate(dataFromEndpoint);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String actionType = intent.getExtras().getString("type");
        // A broadcast without a "type" extra is ignored.
        if (actionType != null) {
            // The type string is compared with the URL type's letter in upper case; only this type
            // needs no payload download.
            if (actionType.equals(PushActionTypes.URL.getPushTypeLetterToUpper())) {
                executeAction(context, intent, actionType);
            } else {
                downloadPayloadAndExecuteAction(context, intent, actionType);
            }
        }
    }
}
