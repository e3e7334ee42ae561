package com.unity3d.mediation.tracking;

import com.unity3d.mediation.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.c0$a$a;
import okhttp3.internal.connection.RealCall;

public final class HttpEventSender implements UploadCallbacks {
    public final OkHttpClient httpClient;

    public HttpEventSender() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.f = true;
        this.httpClient = new OkHttpClient(builder);
    }

    public final Response executeRequest(byte[] content, String url) throws IOException {
        if (url.isEmpty()) {
            Logger.severe("Diagnostic url is null or missing for sending request.");
            return null;
        }

        final MediaType MEDIA_TYPE = MediaType.f.b("application/protobuf; charset=utf-8");
        int length = content.length;
        okhttp3.internal.c.c(content.length, 0, length);
        c0$a$a requestBody = new c0$a$a(content, MEDIA_TYPE, length, 0);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.f(url);
        requestBuilder.method("POST", requestBody);

        Request request = requestBuilder.a();

        OkHttpClient.Builder httpTimeOutBuilder = httpClient.b();
        // 10 second timeout for the synchronous request
        httpTimeOutBuilder.x = okhttp3.internal.c.b(10000L);
        OkHttpClient httpClientWithTimeOut = new OkHttpClient(httpTimeOutBuilder);
        RealCall httpCall = (RealCall) httpClientWithTimeOut.newCall(request);
        return httpCall.i();
    }

    public final void sendAsync(byte[] content, String url, UploadCallbacks.ResponseCallback callback) {
        if (url.isEmpty() || url.equals("")) {
            Logger.warning("Url is missing in HttpClient.");
            callback.onFailure(new IllegalArgumentException("Url is missing in HttpClient."));
            return;
        }

        final MediaType MEDIA_TYPE = MediaType.f.b("application/protobuf; charset=utf-8");
        int length = content.length;
        okhttp3.internal.c.c(content.length, 0, length);
        c0$a$a requestBody = new c0$a$a(content, MEDIA_TYPE, length, 0);
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.f(url);
            requestBuilder.method("POST", requestBody);

            Request request = requestBuilder.a();

            Call httpCall = this.httpClient.newCall(request);
            Callback httpSender = new HttpSendCallback(callback);
            ((RealCall) httpCall).enqueue(httpSender);
        } catch (IllegalArgumentException ex) {
            callback.onFailure(ex);
            Logger.info("Url is invalid for sending event. " + ex);
        }
    }
}
