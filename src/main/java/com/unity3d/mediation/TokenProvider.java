/*
 * Registers initialization adapters by network name and collects their header bidding tokens per
 * auction and placement under a configurable timeout.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.AdapterConfig;

import java.util.ArrayList;

public interface TokenProvider {

    void registerAdapter(String adNetwork, InitializationAdapter adapter);

    ArrayList<AdapterConfig> fetchHeaderBiddingTokens(String auctionId, String placementId);

    void setTimeoutMillis(long timeoutMillis);
}
