/*
 * Posts serialized protobuf bytes over HTTP with OkHttp, either blocking through executeRequest or
 * queued through sendAsync. sendAsync reports results to a ResponseCallback by way of
 * HttpSendCallback. Both paths start from one shared client that retries on connection failure,
 * and the blocking path derives a per-call client from it that adds a call timeout.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpEventSender implements UploadCallbacks {
    public final OkHttpClient httpClient;

    public HttpEventSender() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both paths retry on connection failure, since executeRequest derives its client from
        // this one.
        builder.retryOnConnectionFailure(true);
        this.httpClient = new OkHttpClient(builder);
    }

    @Override
    public final Response executeRequest(byte[] content, String url) throws IOException {
        if (url.isEmpty()) {
            Logger.severe("Diagnostic url is null or missing for sending request.");
            // Returns null instead of throwing, so callers must handle a null Response.
            return null;
        }

        final MediaType MEDIA_TYPE = MediaType.get("application/protobuf; charset=utf-8");
        int length = content.length;
        RequestBody requestBody = RequestBody.create(content, MEDIA_TYPE, 0, length);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method("POST", requestBody);

        Request request = requestBuilder.build();

        OkHttpClient.Builder httpTimeOutBuilder = httpClient.newBuilder();
        // 10 second timeout for the synchronous request
        httpTimeOutBuilder.callTimeout(10000L, TimeUnit.MILLISECONDS);
        // Derived through newBuilder, so it shares the base client's settings while the shared
        // client itself gets no call timeout.
        OkHttpClient httpClientWithTimeOut = new OkHttpClient(httpTimeOutBuilder);
        Call httpCall = httpClientWithTimeOut.newCall(request);
        // Blocks the calling thread; IOExceptions, including timeouts, propagate to the caller.
        return httpCall.execute();
    }

    @Override
    public final void sendAsync(byte[] content, String url, UploadCallbacks.ResponseCallback callback) {
        if (url.isEmpty() || url.equals("")) {
            Logger.warning("Url is missing in HttpClient.");
            // The failure goes to the callback instead of being thrown, and no request is made.
            callback.onFailure(new IllegalArgumentException("Url is missing in HttpClient."));
            return;
        }

        final MediaType MEDIA_TYPE = MediaType.get("application/protobuf; charset=utf-8");
        int length = content.length;
        RequestBody requestBody = RequestBody.create(content, MEDIA_TYPE, 0, length);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // OkHttp rejects a malformed URL here with IllegalArgumentException, which the catch
            // below passes to the callback.
            requestBuilder.url(url);
            requestBuilder.method("POST", requestBody);

            Request request = requestBuilder.build();

            Call httpCall = this.httpClient.newCall(request);
            Callback httpSender = new HttpSendCallback(callback);
            // Returns immediately; HttpSendCallback is invoked later on a background thread.
            httpCall.enqueue(httpSender);
        } catch (IllegalArgumentException ex) {
            callback.onFailure(ex);
            Logger.info("Url is invalid for sending event. " + ex);
        }
    }
}
