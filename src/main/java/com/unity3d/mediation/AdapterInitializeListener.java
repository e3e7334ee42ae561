/*
 * Passes one adapter's initialization callbacks on to a MediationTrackingListener, tagging each
 * report with the initialization id, the adapter's network name and the parameters. The start time
 * is read from SystemClock.elapsedRealtime() when the listener is built, so it should be created
 * right before the adapter starts initializing.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.tracking.MediationTrackingListener;

import java.util.Map;

public final class AdapterInitializeListener implements IMediationInitializationListener {
    public final String initializationId;
    public final Map<String, String> initializationParameters;
    public final InitializationAdapter adapter;
    public final MediationTrackingListener tracker;
    public final long startTime = SystemClock.elapsedRealtime();

    public AdapterInitializeListener(String initializationId, Map<String, String> initializationParameters, InitializationAdapter adapter, MediationTrackingListener tracker) {
        this.initializationId = initializationId;
        this.initializationParameters = initializationParameters;
        this.adapter = adapter;
        this.tracker = tracker;
    }

    @Override
    public void onInitialized() {
        // Success and failure both pass the network name through e.l and the start time through
        // e.a; failure also forwards the adapter's message and error.
        tracker.trackAdapterInitializationSuccess(initializationId, com.google.android.material.shape.e.l(adapter.getAdNetworkName()), initializationParameters, com.google.android.material.shape.e.a(startTime));
    }

    @Override
    public void onInitializationFailed(AdapterInitializationError error, String message) {
        tracker.trackAdapterInitializationError(initializationId, com.google.android.material.shape.e.l(adapter.getAdNetworkName()), initializationParameters, com.google.android.material.shape.e.a(startTime), message, error);
    }
}
