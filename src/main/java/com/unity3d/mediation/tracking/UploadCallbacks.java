/*
 * Declares a blocking request call that may throw IOException and an asynchronous send that
 * answers through ResponseCallback's success or failure method.
 */
package com.unity3d.mediation.tracking;

import java.io.IOException;

import okhttp3.Response;

public interface UploadCallbacks {
    Response executeRequest(byte[] content, String url) throws IOException;

    void sendAsync(byte[] content, String url, ResponseCallback callback);

    interface ResponseCallback {
        void onSuccess(Response response);

        void onFailure(Exception error);
    }
}
