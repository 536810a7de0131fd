/*
 * Sends one GET request to a given URL on a background thread and discards the response body. The
 * constructor stores the URL and context, adds "http:" to the front when the URL does not match
 * the Android web URL pattern, and starts the thread itself, so callers only construct it.
 */
package pl.melnolia.saggitarius.parse;

import android.content.Context;
import android.util.Patterns;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import pl.melnolia.saggitarius.core.Saggitarius;
import pl.melnolia.saggitarius.core.SaggitariusUtils;
import pl.wp.android.tools.wpuseragent.WPUserAgent;

public class SaggitariusControl extends Thread {
    private String mUrl;
    private Context mContext;

    public SaggitariusControl(String url,Context context) {

        mUrl=url;
        mContext=context;

        // The thread starts only when both values are non-null; otherwise the object exists but no
        // request is made.
        if (mUrl!=null && mContext != null) {
            validateUrl();
            start();
        }else {
            Saggitarius.getInstance().isLogsEnabled();
        }
    }

    private void validateUrl() {

        if(Patterns.WEB_URL.matcher(mUrl).matches()){
            Saggitarius.getInstance().isLogsEnabled();
        }else {
            //dodajemy domyslnie http
            mUrl="http:"+mUrl;
            // The prefixed URL is kept whether or not this second check matches, and run()
            // requests mUrl as it stands after this method.
            if(Patterns.WEB_URL.matcher(mUrl).matches()){
                Saggitarius.getInstance().isLogsEnabled();
            }
        }
    }


    @Override
    public void run() {
        super.run();

        OkHttpClient client = SaggitariusUtils.getHttpClientWithCookies();
            // Any failure, including a URL that OkHttp rejects or a network error, is caught here,
            // so the thread ends without throwing.
            try {
                // execute() blocks this worker thread. The body is closed at once to release the
                // connection, because only the request itself matters here.
                client.newCall(new Request.Builder()
                        .url(mUrl)
                        .addHeader("User-Agent", WPUserAgent.getUserAgent(mContext))
                        .build()).execute().body().close();
                if (Saggitarius.getInstance().isLogsEnabled()){
                    String message = "Control url send successfull: "+mUrl;
                }
            } catch (Exception e) {
                if (Saggitarius.getInstance().isLogsEnabled()){
                    String message = "Control url send error: "+mUrl;
                }
            }


    }


}
