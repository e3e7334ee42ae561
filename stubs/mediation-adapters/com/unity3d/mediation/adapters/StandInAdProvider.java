// Stand-in for the ads of the bundled ad networks: an ad for each network whose stand-in adapter is registered.
package com.unity3d.mediation.adapters;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.waterfallservice.AdProvider;

public final class StandInAdProvider implements AdProvider<StandInAd> {

    @Override
    public StandInAd createAd(AdNetwork adNetwork, String adSourceInstance) {
        return MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(adNetwork) != null ? new StandInAd(adSourceInstance) : null;
    }
}
