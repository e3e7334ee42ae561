package com.unity3d.mediation.tracking;

import okhttp3.d0;

public interface UploadCallbacks {
    interface ResponseCallback {
        void onSuccess(d0 response);

        void onFailure(Exception error);
    }
}
