// Stand-in for an ad network's ad (not a rebuilt network): loads at once.
package com.unity3d.mediation.adapters;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;

public final class StandInAd implements IMediationAd<IMediationAdLoadListener, IMediationAdShowListener> {
    public final String adSourceInstance;

    public StandInAd(String adSourceInstance) {
        this.adSourceInstance = adSourceInstance;
    }

    @Override
    public void load(IMediationAdLoadListener listener) {
        listener.onLoaded();
    }

    @Override
    public String getAdSourceInstance() {
        return adSourceInstance;
    }
}
