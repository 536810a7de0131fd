/*
 * Posts one JSON request in the background and returns the response parsed by AmNetUtils into the
 * class given at construction.
 */
package com.norrovio.lib.helper;

import android.os.AsyncTask;

import com.norrovio.net.AmNetUtils;
import com.norrovio.net.JsonRequest;

import io.sentry.android.core.SentryLogcatAdapter;

public class SendJsonObjectAsyncTask<T> extends AsyncTask<JsonRequest, Void, T>
{



    private Class<T> type;

    public SendJsonObjectAsyncTask(Class<T> type)
    {
        this.type = type;
    }

    public SendJsonObjectAsyncTask()
    {
    }

    /**
     * Any exception is logged and turns into a null result, so callers must treat null as failure.
     */
    @Override
    public T doInBackground(JsonRequest... jsonRequest)
    {
        try
        {
            return (T) AmNetUtils.postJsonForObject(jsonRequest[0],type);

        }
        catch (Exception e)
        {
            SentryLogcatAdapter.e("NorroVio", "Couldn't send json. It will try again later");
        }
        return null;
    }
}
