/*
 * Logs at fine level whether the upload of one diagnostic event type succeeded or failed. It is
 * used as the response callback for that upload, and it closes the HTTP response on success.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;

import okhttp3.Response;

public final class DiagnosticEventCallback implements UploadCallbacks.ResponseCallback {

    public final DiagnosticEventType eventType;

    public DiagnosticEventCallback(DiagnosticEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public final void onSuccess(Response response) {
        Logger.fine("Diagnostic Event: " + this.eventType.toString());
        // The body is never read here, so closing the response releases its connection; the
        // failure path gets no response to close.
        response.close();
    }

    @Override
    public final void onFailure(Exception exception) {
        Logger.fine("Failed to send Diagnostic Event: " + this.eventType.toString());
    }
}
