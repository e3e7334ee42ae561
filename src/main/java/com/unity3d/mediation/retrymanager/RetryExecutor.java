/*
 * Runs an upload task and re-runs it right away, with one fewer retry, after an unsuccessful HTTP
 * response or an exception; once retries reach zero, the latest result goes to the caller's
 * callback.
 */
package com.unity3d.mediation.retrymanager;

import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.UploadCallbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Response;

public final class RetryExecutor implements RetryScheduler {

    public void execute(Function1<? super UploadCallbacks.ResponseCallback, Unit> task, String taskName,
                        UploadCallbacks.ResponseCallback callback, int retries) {
        task.invoke(new UploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                // With retries = 2, a task that fails every time runs three times and the third
                // result is delivered; a success is delivered at once.
                if (response.isSuccessful() || retries <= 0) {
                    callback.onSuccess(response);
                    return;
                }
                // Only a discarded response is closed here, releasing its body; a delivered one
                // stays open for the callback.
                response.close();
                retry("HTTP " + response.code());
            }

            @Override
            public void onFailure(Exception error) {
                if (retries <= 0) {
                    callback.onFailure(error);
                    return;
                }
                retry(error.toString());
            }

            private void retry(String cause) {
                Logger.fine("Retrying " + taskName + " after " + cause);
                execute(task, taskName, callback, retries - 1);
            }
        });
    }
}
