/*
 * An ad typed by its load and show listener types; load takes the load listener.
 */
package com.unity3d.mediation.mediationadapter.ad;

public interface IMediationAd<L extends IMediationAdLoadListener, S extends IMediationAdShowListener> {

    void load(L listener);

    String getAdSourceInstance();
}
