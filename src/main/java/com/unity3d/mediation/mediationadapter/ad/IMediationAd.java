package com.unity3d.mediation.mediationadapter.ad;

// One network's ad for one line item.
public interface IMediationAd<L extends IMediationAdLoadListener, S extends IMediationAdShowListener> {

    void load(L listener);

    String getAdSourceInstance();
}
