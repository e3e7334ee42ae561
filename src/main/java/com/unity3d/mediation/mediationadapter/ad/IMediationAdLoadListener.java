package com.unity3d.mediation.mediationadapter.ad;

// Outcome of a network ad's load.
public interface IMediationAdLoadListener {

    void onLoaded();

    void onFailedToLoad(String message);
}
