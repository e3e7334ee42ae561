package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.AdNetwork;

// Creates the network ads that the waterfall's line items load.
public interface AdProvider<A> {

    // null when the app bundles no ads of that network
    A createAd(AdNetwork adNetwork, String adSourceInstance);
}
