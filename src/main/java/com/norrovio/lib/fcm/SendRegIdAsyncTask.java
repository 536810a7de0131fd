/*
 * Posts a registration-id request off the main thread and records in preferences when the server
 * accepts it.
 */
package com.norrovio.lib.fcm;

import android.os.AsyncTask;

import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Request;
import com.norrovio.net.Response;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;

public class SendRegIdAsyncTask extends AsyncTask<Request, Void, Response> {

    private PreferencesGateway preferencesGateway;

    public SendRegIdAsyncTask(PreferencesGateway preferencesGateway) {
        this.preferencesGateway = preferencesGateway;
    }

    @Override
    public Response doInBackground(Request... requests) {
        try {
            // Only the first request is sent, so callers must pass at least one. An IOException
            // yields null, which leaves the stored flag untouched.
            return AmNetUtils.post(requests[0]);
        } catch (IOException e) {
            SentryLogcatAdapter.e("NorroVio", "Couldn't send reg id. It will try again later");
            return null;
        }
    }

    @Override
    public void onPostExecute(Response response) {
        super.onPostExecute(response);

        // Runs on the main thread. The flag is set only for status 200; null or other statuses
        // leave it unchanged.
        if (response != null && response.status == 200) {
            preferencesGateway.storeIsRegIdStoredOnServer(true);
        }
    }
}
