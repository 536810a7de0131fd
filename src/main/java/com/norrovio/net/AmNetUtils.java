/*
 * Sends GET and POST requests described by Request objects through HttpURLConnection and packs the
 * status, message, headers and full body into a Response. get and post pick the HTTPS or HTTP path
 * from Request.isSecure, open and tune a connection, then hand it to getResponse or postResponse,
 * which read the body with readStream and then close the stream and disconnect. The two JSON posts
 * send a string body and either check for status 200 or parse the reply with Gson. The static
 * timeout fields are shared, mutable state read by setConnectionsParams on the POST paths.
 */
package com.norrovio.net;

import android.os.AsyncTask;
import android.util.Log;

import com.norrovio.lib.helper.AmExecutor;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 *
 * Network utils
 *
 */
public class AmNetUtils {

    public static final String POST = "POST";
    public static final String GET = "GET";

    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Changed through setConnectionTimeout and read only by setConnectionsParams, so it affects
     * POST and JSON calls but not GET, which use fixed 2000 ms values.
     */
    private static int CONNECTION_TIMEOUT = 15000;
    private static int READ_TIMEOUT = 15000;

    /**
     * Runs get on AmExecutor.Wrapper.executor and reports back through AsyncTask.onPostExecute on
     * the main thread. Only a response with status exactly 200 reaches handleSuccess; a 201, or
     * the null that an IOException turns into here, goes to handleError, so the callback must
     * accept null.
     */
    public static void asyncGet(final Request request, final RequestCallback callback) {
        AsyncTask<Request, Void, Response> task = new AsyncTask<Request, Void, Response>() {
            @Override
            protected Response doInBackground(Request... params) {
                try {
                    return AmNetUtils.get(request);
                } catch (IOException e) {
                    Log.d("NorroVio", "Failed to send get request " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Response s) {
                if (null != s && s.status == 200) {
                    callback.handleSuccess(s);
                } else {
                    callback.handleError(s);
                }
            }
        };
        task.executeOnExecutor(AmExecutor.Wrapper.executor);
    }

    /**
     * Auth is always null here, and the Request constructor appends a requestType pair to params,
     * so the passed list is modified and must be mutable. A malformed URL is logged and null is
     * returned instead of an exception.
     */
    public static Request createRequest(String verb, String url, Request.RequestType requestType, List<Pair> params) {
        Request request = null;
        try {
            request = new Request(verb, url, null, requestType, params);
        } catch (MalformedURLException e) {
            Log.d("NorroVio", "Can't create request", e);
        }
        return request;
    }

    private static void doPostJson(JsonRequest request, HttpURLConnection connection) throws IOException {
        connection.setRequestMethod(POST);
        setConnectionsParams(connection);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        // The connection is opened and the headers are sent before the body stream is requested.
        // The UTF-8 bytes of the JSON are then written and the stream is closed, which completes
        // the request body.
        connection.connect();
        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
        try {
            os.write(request.getJson().getBytes(CHARSET_NAME));
            os.flush();
        } finally {
            os.close();
        }
    }

    public static Response get(Request request) throws IOException {
        if (request.isSecure()) {
            return getHttps(request);
        } else {
            return getHttp(request);
        }
    }

    /**
     * The cast only succeeds for connections opened from an https URL, so callers use it only when
     * isSecure is true.
     */
    private static HttpsURLConnection getConnection(URL url) throws IOException {
        return (HttpsURLConnection) url.openConnection();
    }

    public static int getConnectionTimeout() {
        return CONNECTION_TIMEOUT;
    }

    private static Response getHttp(Request request) throws IOException {
        URL url = prepareRequestURL(request);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setReadTimeout(2000);
        conn.setConnectTimeout(2000);
        return getResponse(request, conn);
    }

    private static Response getHttps(Request request) throws IOException {
        URL url = prepareRequestURL(request);
        HttpsURLConnection conn = getConnection(url);
        conn.setReadTimeout(2000);
        conn.setConnectTimeout(2000);
        return getResponse(request, conn);
    }

    /**
     * Joins pairs as URL-encoded name=value with & between them. A pair with a null name adds
     * nothing but still gets a separator, and a null value encodes as empty:
     * [(a,1),(null,x),(b,null)] gives a=1&&b=.
     */
    private static String getQuery(List<Pair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Pair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            if (pair.getName() != null) {
                result.append(URLEncoder.encode(pair.getName(), CHARSET_NAME));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue() != null ? pair.getValue() : "", CHARSET_NAME));
            }
        }
        return result.toString();
    }

    public static int getReadTimeout() {
        return READ_TIMEOUT;
    }

    /**
     * The first getResponseCode call makes the request. HttpURLConnection throws from
     * getInputStream for status codes of 400 and above, so error replies surface as IOException
     * rather than as a Response.
     */
    private static Response getResponse(Request request, HttpURLConnection conn) throws IOException {
        conn.setRequestMethod(GET);
        Log.d("NorroVio", "Request "  + request.getUrl() + " returned with code " + conn.getResponseCode());
        InputStream is = new BufferedInputStream(conn.getInputStream());
        try {
            return new Response(conn.getResponseCode(), conn.getResponseMessage(), conn.getHeaderFields(), readStream(is), request);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    public static Response post(Request request) throws IOException {
        if (request.isSecure()) {
            return postHttps(request);
        } else {
            return postHttp(request);
        }
    }

    /**
     * The 2000 ms timeouts set here are replaced by the shared values through setConnectionsParams
     * in postResponse, so with the defaults a POST waits up to 15000 ms.
     */
    private static Response postHttp(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) request.getUrl().openConnection();
        conn.setReadTimeout(2000);
        conn.setConnectTimeout(2000);
        return postResponse(request, conn);
    }

    private static Response postHttps(Request request) throws IOException {
        HttpsURLConnection conn = getConnection(request.getUrl());
        conn.setReadTimeout(2000);
        conn.setConnectTimeout(2000);
        return postResponse(request, conn);
    }

    public static Boolean postJson(JsonRequest request) throws IOException {
        HttpURLConnection conn = null;
        if (request.isSecure()) {
            conn = getConnection(request.getUrl());
        } else {
            conn = (HttpURLConnection) request.getUrl().openConnection();
        }
        try {
            doPostJson(request, conn);
            // Any status other than exactly 200, including 201 or 204, yields false.
            return conn.getResponseCode() == 200;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Posts the JSON body, then parses the whole reply with Gson into an instance of aClass, which
     * the caller casts. If getInputStream throws, reader stays null and only the disconnect runs.
     */
    public static Object postJsonForObject(JsonRequest request, Class aClass) throws IOException {
        HttpURLConnection conn = null;
        if (request.isSecure()) {
            conn = getConnection(request.getUrl());
        } else {
            conn = (HttpURLConnection) request.getUrl().openConnection();
        }
        doPostJson(request, conn);
        Gson gson = new Gson();
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(conn.getInputStream());
            return gson.fromJson(reader, aClass);
        } finally {
            if (reader != null) {
                reader.close();
            }
            conn.disconnect();
        }
    }

    private static Response postResponse(Request request, HttpURLConnection conn) throws IOException {
        conn.setRequestMethod(POST);
        setConnectionsParams(conn);
        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
        try {
            os.write(getQuery(request.getParams()).getBytes(CHARSET_NAME));
            os.flush();
        } finally {
            os.close();
        }
        // getOutputStream above already opened the connection, so this call has no further effect.
        conn.connect();
        Log.d("NorroVio", "Request " +request.getUrl() + " returned with code " + conn.getResponseCode());
        InputStream is = new BufferedInputStream(conn.getInputStream());
        try {
            return new Response(conn.getResponseCode(), conn.getResponseMessage(), conn.getHeaderFields(), readStream(is), request);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    /**
     * The ? is always appended, so an empty parameter list gives a URL ending in ?, and params a=1
     * give base?a=1. The full URL, query included, is logged.
     */
    private static URL prepareRequestURL(Request request) throws MalformedURLException, UnsupportedEncodingException {
        String path = request.getUrl().toString() + "?";
        path += getQuery(request.getParams());
        Log.d("NorroVio", path);
        return new URL(path);
    }

    /**
     * Copies the stream to memory in 1024-byte chunks until read returns -1. The stream is not
     * closed here; that stays with the caller.
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        int count;
        while ((count = stream.read(bytes)) != -1) {
            bos.write(bytes, 0, count);
        }
        return bos.toByteArray();
    }

    public static void setConnectionTimeout(int connectionTimeout) {
        CONNECTION_TIMEOUT = connectionTimeout;
    }

    private static void setConnectionsParams(URLConnection conn) {
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setConnectTimeout(CONNECTION_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
    }

    public static void setReadTimeout(int readTimeout) {
        READ_TIMEOUT = readTimeout;
    }
}
