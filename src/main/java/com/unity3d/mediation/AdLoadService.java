/*
 * Contract for loading one mediation ad described by a waterfall request into an ad unit, carrying
 * tracking context, placement id and load start time. The generic bounds keep the load listener,
 * show listener and ad types consistent with the ad unit.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.tracking.EventContext;
import com.unity3d.mediation.waterfallservice.WaterfallRequest;

public interface AdLoadService {

    <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(WaterfallRequest request, AdRequestContext adRequestContext,
                                                                                                                BaseAdUnit<L, S, A> adUnit, EventContext eventContext, String placementId, long loadStartTime);

}
