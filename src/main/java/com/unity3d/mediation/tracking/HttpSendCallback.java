/*
 * Adapts an OkHttp Callback to an UploadCallbacks.ResponseCallback, passing each response or
 * IOException straight through.
 */
package com.unity3d.mediation.tracking;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class HttpSendCallback implements Callback {
    public final UploadCallbacks.ResponseCallback callback;

    public HttpSendCallback(UploadCallbacks.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // OkHttp reports any HTTP status here, including errors, so the wrapped callback treats
        // all of them as success and must close the response.
        this.callback.onSuccess(response);
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        this.callback.onFailure(e);
    }
}
