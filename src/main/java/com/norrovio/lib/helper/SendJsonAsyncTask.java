/*
 * Posts one JSON request off the main thread and, on success, records on the gateway that the
 * user's email or phone reached the server, chosen by whether the URL contains the email or msisdn
 * sync path. Requests to any other URL are posted without changing a flag.
 */
package com.norrovio.lib.helper;

import android.os.AsyncTask;

import com.norrovio.net.AmNetUtils;
import com.norrovio.net.JsonRequest;
import com.norrovio.net.Response;

import io.sentry.android.core.SentryLogcatAdapter;

public class SendJsonAsyncTask extends AsyncTask<JsonRequest, Void, Response>
{

    private PreferencesGateway preferencesGateway;

    public SendJsonAsyncTask(PreferencesGateway gateway)
    {
        this.preferencesGateway = gateway;
    }

    /**
     * Only the first request is sent and the result is always null; any exception is logged
     * through Sentry's logcat adapter and leaves the flags unchanged, so a later attempt can
     * resend.
     */
    @Override
    public Response doInBackground(JsonRequest... jsonRequest)
    {
        try
        {
            boolean sended = AmNetUtils.postJson(jsonRequest[0]);
            if (sended)
            {
                if (jsonRequest[0].getUrl().toString().contains("/tracking/emailAddressSync.json"))
                {
                    preferencesGateway.storeIsEmailStoredOnServer(true);
                }
                else if (jsonRequest[0].getUrl().toString().contains("/tracking/msisdnSync.json"))
                {
                    preferencesGateway.storeIsPhoneStoredOnServer(true);
                }

            }

        }
        catch (Exception e)
        {
            SentryLogcatAdapter.e("NorroVio", "Couldn't send json. It will try again later");
        }
        return null;
    }
}
