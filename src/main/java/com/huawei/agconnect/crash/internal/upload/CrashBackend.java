/*
 * Sends a crash upload request as a JSON POST to one of the collector hosts listed,
 * comma-separated, in the "service/analytics/collector_url" option. Hosts are tried in list order,
 * and the next one is tried only when a request fails with an UnknownHostException. Every other
 * failure ends the upload as a network or server exception with a numeric code. Each attempt uses
 * an OkHttp client that rewrites the request URL to the chosen host and then deflates and buffers
 * the body. The client is cached per host, and the caller's TaskCompletionSource is passed through
 * every retry so the caller sees one final outcome.
 */
package com.huawei.agconnect.crash.internal.upload;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.exception.AGCNetworkException;
import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.agconnect.https.HttpsException;
import com.huawei.agconnect.https.HttpsKit;
import com.huawei.agconnect.https.HttpsResult;
import com.huawei.agconnect.https.Method;
import com.huawei.agconnect.https.adapter.JsonBodyAdapterFactory;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import okio.Buffer;
import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class CrashBackend {
    /**
     * Runs both the success and the failure callbacks one at a time, so failover retries are
     * started from this thread and not from the network thread.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static CrashBackend instance = new CrashBackend();

    /**
     * Shared by every POST to turn the UploadRequest into a JSON body.
     */
    private final static JsonBodyAdapterFactory jsonAdapterFactory = new JsonBodyAdapterFactory();

    /**
     * Reused only while the target host stays the same, and read and replaced only inside the
     * synchronized createClient.
     */
    private OkHttpClient client;

    // collector host the cached client rewrites requests to
    private String clientHost;

    /**
     * Reloaded on each upload call and read by index during failover; it starts empty.
     */
    private List<String> collectorUrls = Collections.emptyList();

    private CrashBackend() {
    }

    public static CrashBackend getInstance() {
        return instance;
    }

    /**
     * Reads the host list, rejects an unusable one, and starts at index 0; the returned task
     * completes only after the last attempt's callback runs.
     */
    public Task<Void> upload(Context context, UploadRequest uploadRequest) {
        collectorUrls = readCollectorUrls();
        TaskCompletionSource<Void> resultTask = new TaskCompletionSource<>();
        // An empty list or one with more than 10 entries fails at once with an IOException, and no
        // request is sent.
        if (collectorUrls.isEmpty() || collectorUrls.size() > 10) {
            Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
            resultTask.setException(new IOException("the collector_url is empty or large than 10, please check the json"));
            return resultTask.getTask();
        }
        return sendToCollector(0, context, uploadRequest, resultTask);
    }

    /**
     * Splits on commas only and does not trim, so the option "hostA, hostB" gives "hostA" and "
     * hostB" with its leading space; a missing or empty option gives an empty list.
     */
    private List<String> readCollectorUrls() {
        String urls = AGConnectInstance.getInstance().getOptions().getString("service/analytics/collector_url");
        if (TextUtils.isEmpty(urls)) {
            return Collections.emptyList();
        }
        return Arrays.asList(urls.split(","));
    }

    /**
     * Builds an HttpsKit around the cached client for the host at index, posts the request, and
     * returns the shared completer's task; a retry call's own return value is ignored.
     */
    private Task<Void> sendToCollector(final int index, final Context context, final UploadRequest uploadRequest, final TaskCompletionSource<Void> completer) {
        final String collectUrl = collectorUrls.get(index);
        HttpsKit httpsKit = new HttpsKit.Builder()
                .client(createClient(context, collectUrl))
                .build();
        Method.Post<UploadRequest> postMethod = new Method.Post<UploadRequest>(uploadRequest, jsonAdapterFactory);
        Task<HttpsResult> httpsTask = httpsKit.create(context)
                .execute(postMethod);
        httpsTask.addOnSuccessListener(executor, new OnSuccessListener<HttpsResult>() {
            @Override
            public void onSuccess(HttpsResult response) {
                // The response content is not inspected: any HttpsResult counts as success and
                // completes the task with null.
                completer.setResult(null);
            }
        }).addOnFailureListener(executor, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                AGCException agException = null;
                if (e instanceof HttpsException) {
                    HttpsException httpsException = (HttpsException) e;
                    // A failure without a request ends with code 0 and tries no other host.
                    if (!httpsException.hasRequest()) {
                        agException = new AGCNetworkException(e.getMessage(), 0);
                        completer.setException(agException);
                        return;
                    }
                    // Fails over only while another host remains: with 3 hosts, an unknown host at
                    // index 2 falls through to code 1.
                    if (httpsException.getException() instanceof UnknownHostException) {
                        if ((index + 1) < collectorUrls.size()) {
                            Logger.e("CrashBackend", "UnknownHostException:" + collectUrl);
                            sendToCollector(index + 1, context, uploadRequest, completer);
                            return;
                        }
                    }
                    // Any other transport failure, including the last host being unknown, ends
                    // with code 1.
                    agException = new AGCNetworkException(e.getMessage(), 1);
                    Logger.e("CrashBackend", "AGCNetworkException:" + collectUrl);
                } else {
                    // A failure that is not an HttpsException is reported as a server error with
                    // code 2.
                    agException = new AGCServerException(e.getMessage(), 2);
                }
                completer.setException(agException);
            }
        });
        return completer.getTask();
    }

    /**
     * Synchronized so the client and its host are replaced together when concurrent uploads target
     * different hosts.
     */
    private synchronized OkHttpClient createClient(Context context, String collectUrl) {
        // Only one client is cached: uploading to hostA, then hostB, then hostA again builds three
        // clients.
        if (client == null || !collectUrl.equals(clientHost)) {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new HostRewriteInterceptor(collectUrl));
            interceptors.add(new DeflateInterceptor());
            // Interceptors are handed over in this order: host rewrite first, then body
            // compression.
            client = Client.build(context, interceptors);
            clientHost = collectUrl;
        }
        return client;

    }

    /**
     * Reads the whole body in the constructor, so an IOException from the wrapped body is thrown
     * here, while the interceptor builds the request.
     */
    private static RequestBody createBufferedBody(RequestBody body) throws IOException {
        return new BufferedRequestBody(body);
    }

    private static RequestBody createDeflatedBody(final RequestBody body) {
        return new DeflateRequestBody(body);
    }

    // Writes the wrapped body into memory up front so its length is known.
    public static class BufferedRequestBody extends RequestBody {

        /**
         * The body whose bytes and content type are reused.
         */
        RequestBody body;

        /**
         * Holds every byte the wrapped body wrote.
         */
        Buffer buffer = null;

        public BufferedRequestBody(RequestBody body) throws IOException {
            this.body = body;
            buffer = new Buffer();
            body.writeTo(buffer);
        }

        @Override
        public long contentLength() {
            // Exact byte count of the stored copy, which gives the request a known length even
            // though the deflated body reports -1.
            return buffer.size();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Reading the ByteString drains the buffer, so each instance writes its bytes once.
            sink.write(buffer.readByteString());
        }
    }

    /**
     * Compresses the wrapped body with zlib (java.util.zip.Deflater) as it is written.
     */
    public static class DeflateRequestBody extends RequestBody {

        private final RequestBody body;

        /**
         * One Deflater per body instance, used by its writeTo.
         */
        private final Deflater deflater = new Deflater();

        public DeflateRequestBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public long contentLength() {
            // The compressed size is known only after writing, so the length is reported as
            // unknown.
            return -1;
        }

        @Override
        public MediaType contentType() {
            // Always declares JSON, whatever the wrapped body's own type.
            return MediaType.parse("application/json");
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Closing the buffered sink finishes the deflate stream; without the close, the
            // trailing compressed bytes would not reach the sink.
            BufferedSink bufferedSink = Okio.buffer(new DeflaterSink(sink, deflater));
            body.writeTo(bufferedSink);
            bufferedSink.close();
        }
    }

    /**
     * Swaps each request body for a compressed copy held in memory and marks the request with a
     * Content-Encoding header.
     */
    public static class DeflateInterceptor implements Interceptor {
        /**
         * Private, so only CrashBackend can create it.
         */
        private DeflateInterceptor() {

        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            // Deflating happens inside buffering, so the buffered body holds the compressed bytes
            // and reports their length. The method and headers are otherwise kept.
            return chain
                    .proceed(
                            request
                                    .newBuilder()
                                    .header("Content-Encoding", "deflater")
                                    .method(
                                            request.method(),
                                            bufferBody(deflateBody(request.body())))
                                    .build());
        }
    }

    /**
     * Points every request at the configured host over https while keeping the path and query.
     */
    public static class HostRewriteInterceptor implements Interceptor {

        private String host;

        public HostRewriteInterceptor(String host) {
            this.host = host;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            String originalHost = originalRequest.url().scheme() + "://" + originalRequest.url().host();
            String newHost = "https://" + host;
            // String replace swaps every occurrence of the matched prefix, and the configured
            // value is inserted exactly as given.
            String urlPath = originalRequest.url().toString().replace(originalHost, newHost);
            Request newRequest = originalRequest.newBuilder()
                    .url(urlPath)
                    .build();
            return chain.proceed(newRequest);
        }
    }


    /**
     * Called by DeflateInterceptor before bufferBody, so the buffer stores deflated bytes.
     */
    private static RequestBody deflateBody(RequestBody originalBody) {
        return createDeflatedBody(originalBody);
    }

    /**
     * Wraps the deflated body so its length becomes known.
     */
    private static RequestBody bufferBody(RequestBody originalBody) throws IOException {
        return createBufferedBody(originalBody);
    }
}
