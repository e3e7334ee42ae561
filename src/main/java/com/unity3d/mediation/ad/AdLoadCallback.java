package com.unity3d.mediation.ad;

// The app's callback for an ad unit's load, run on the UI thread.
public interface AdLoadCallback {

    void onAdLoaded();
}
