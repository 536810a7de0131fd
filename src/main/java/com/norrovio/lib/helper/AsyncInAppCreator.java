/*
 * Fetches an in-app's JSON on a background thread from the first URL passed to execute.
 */
package com.norrovio.lib.helper;

import android.os.AsyncTask;

import com.norrovio.net.AmNetUtils;
import com.norrovio.net.Request;
import com.norrovio.net.Response;

/**
 * Downloads an in-app's JSON; null when the download fails.
 */
public class AsyncInAppCreator extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        try {
            Response response = AmNetUtils.get(new Request(AmNetUtils.GET, urls[0], null, Request.RequestType.IN_APP_JSON));
            // Only status 200 yields the body, decoded as UTF-8. Any other status, or any
            // exception (including a missing URL argument), gives null.
            return response.status == 200 ? response.getStringBody("UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
