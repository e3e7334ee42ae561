/*
 * Creates an ad for a network and source instance; WaterfallTask skips a null result.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.mediationadapter.AdNetwork;

public interface AdProvider<A> {

    A createAd(AdNetwork adNetwork, String adSourceInstance);
}
