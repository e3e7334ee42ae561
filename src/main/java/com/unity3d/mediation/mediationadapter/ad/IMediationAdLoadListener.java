/*
 * Callbacks for a load's success or failure, the latter with a message.
 */
package com.unity3d.mediation.mediationadapter.ad;

public interface IMediationAdLoadListener {

    void onLoaded();

    void onFailedToLoad(String message);
}
