/*
 * Contract for an ad network's initialization adapter: a header bidding token fetch reported to a
 * listener within a timeout, its init parameters, network name and current AdapterState.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;

import java.util.Map;

public interface InitializationAdapter {

    void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener token, long timeoutMillis);

    Map<String, String> getInitParameters();

    Enums.AdNetworkName getAdNetworkName();

    AdapterState getState();
}
