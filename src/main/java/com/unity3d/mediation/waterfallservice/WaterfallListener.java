/*
 * Receives waterfall progress: each line item is reported before its load is tried, and the first
 * one to load is reported with its result.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public interface WaterfallListener<A> {

    void onAdLoaded(A ad, String instanceId, AdNetwork adNetwork, WaterfallResult data, Enums.UsageType usageType);

    void onAdSourceAttempted(String instanceId, AdNetwork adNetwork, Enums.UsageType usageType);
}
