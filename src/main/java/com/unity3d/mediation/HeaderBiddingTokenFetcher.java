/*
 * Collects header bidding tokens from registered adapters for one auction and returns them as
 * adapter configurations. Adapters are keyed by network name in a plain map that registerAdapter
 * fills. fetchHeaderBiddingTokens asks every initialized adapter for a token and reports adapters
 * that are still initializing or not initialized as failures. It then blocks on a latch for at
 * most timeoutMs. Tokens arriving from callbacks are gathered in a concurrent map, and only those
 * present when the results are built are returned.
 */
package com.unity3d.mediation;

import android.os.SystemClock;

import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.instantiationservice.AdapterConfig;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.tracking.MediationTrackingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class HeaderBiddingTokenFetcher implements TokenProvider {

    /**
     * Used both as the timeout for each adapter's fetch and as the overall wait; setTimeoutMillis
     * rejects values under 100 ms.
     */
    public long timeoutMs = 100L;
    public final HashMap<String, InitializationAdapter> adapters;
    public final MediationTrackingListener tracker;

    public HeaderBiddingTokenFetcher(MediationTrackingListener tracker) {
        adapters = new HashMap<>();
        this.tracker = tracker;
    }

    @Override
    public void registerAdapter(
            String adNetwork,
            InitializationAdapter adapter
    ) {
        // Null or empty keys are ignored; a repeated key replaces the adapter registered before
        // it.
        if (adNetwork == null || adNetwork.isEmpty()) {
            return;
        }

        adapters.put(adNetwork, adapter);
    }

    @Override
    public void setTimeoutMillis(long timeout) {
        // A lower bound of 100 ms: setting 50 keeps the current value, while setting 250 replaces
        // it.
        if (timeout < 100) {
            return;
        }

        this.timeoutMs = timeout;
    }

    @Override
    public ArrayList<AdapterConfig> fetchHeaderBiddingTokens(String auctionId, String placementId) {
        ArrayList<AdapterConfig> adapterConfigs = new ArrayList<>();

        // If there are no adapters available to fetch the tokens from, exit the method.
        if (adapters.isEmpty()) {
            return adapterConfigs;
        }

        // Callbacks may write tokens while the calling thread later iterates, so a concurrent map
        // is used.
        final Map<String, String> tokenMap = new ConcurrentHashMap<>();
        // One count per registered adapter, and each branch below counts down once for its
        // adapter. With three adapters, the wait ends early only after all three have answered.
        final CountDownLatch latch = new CountDownLatch(adapters.size());

        for (Map.Entry<String, InitializationAdapter> entry : adapters.entrySet()) {
            InitializationAdapter adapter = entry.getValue();
            Enums.AdNetworkName adNetworkName = adapter.getAdNetworkName();
            final long startTime = SystemClock.elapsedRealtime();

            // Shared prefix for every failure message about this adapter.
            String unableToRetrieveToken = "Unable to retrieve header bidding token for ad network: "
                    +
                    adNetworkName
                    +
                    ", adapterVersion: "
                    +
                    com.google.android.material.shape.e.c(adNetworkName)
                    +
                    ", sdkVersion: "
                    +
                    com.google.android.material.shape.e.g(adNetworkName)
                    +
                    ", due to:";

            switch (adapter.getState()) {
                // An adapter that is not ready is failed at once without being asked for a token,
                // and its count is released immediately.
                case INITIALIZING:
                    latch.countDown();
                    tracker.trackHeaderBiddingTokenFailed(
                            auctionId,
                            placementId,
                            com.google.android.material.shape.e.l(adNetworkName),
                            HeaderBiddingTokenError.AD_NETWORK_INITIALIZING,
                            unableToRetrieveToken + " Ad network is still initializing.",
                            com.google.android.material.shape.e.a(startTime)
                    );
                    break;

                case UNINITIALIZED:
                    latch.countDown();
                    this.tracker.trackHeaderBiddingTokenFailed(
                            auctionId,
                            placementId,
                            com.google.android.material.shape.e.l(adNetworkName),
                            HeaderBiddingTokenError.AD_NETWORK_FAILED_TO_INITIALIZE,
                            unableToRetrieveToken + " Ad network has not initialized.",
                            com.google.android.material.shape.e.a(startTime)
                    );
                    break;

                case INITIALIZED:
                    adapter.fetchHeaderBiddingToken(new IHeaderBiddingTokenFetchListener() {
                        @Override
                        public void onHeaderBiddingTokenReceived(String token) {
                            // A null or empty token is treated as a failure and is not added to
                            // the results; the latch is released in both cases.
                            if (token == null || token.isEmpty()) {
                                String message = unableToRetrieveToken + " null or missing token returned by the ad network.";
                                Logger.info(message);
                                tracker.trackHeaderBiddingTokenFailed(auctionId, placementId, com.google.android.material.shape.e.l(adNetworkName), HeaderBiddingTokenError.NO_TOKEN, message, com.google.android.material.shape.e.a(startTime));
                            } else {
                                // Keyed by the registry key, so the adapter can be looked up again
                                // when the results are built.
                                tokenMap.put(entry.getKey(), token);
                                tracker.trackHeaderBiddingTokenReceived(auctionId, placementId, com.google.android.material.shape.e.l(adNetworkName), com.google.android.material.shape.e.a(startTime));
                            }

                            latch.countDown();
                        }

                        @Override
                        public void onHeaderBiddingTokenFailed(HeaderBiddingTokenError error, String message) {
                            long elapsedTimeMillis = com.google.android.material.shape.e.a(startTime);
                            String tracker = unableToRetrieveToken + " " + message + " Whole token fetch operation took " + elapsedTimeMillis + " ms.";
                            // The local string named tracker shadows the field, so the field is
                            // reached through the outer instance.
                            HeaderBiddingTokenFetcher.this.tracker.trackHeaderBiddingTokenFailed(auctionId, placementId, com.google.android.material.shape.e.l(entry.getValue().getAdNetworkName()), error, tracker, elapsedTimeMillis);
                            latch.countDown();
                        }
                    }, timeoutMs);
            }
        }

        try {
            // Returns when every adapter has counted down or when timeoutMs passes. With the
            // default of 100 ms, tokens that arrive after the results are built are left out.
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and goes on with whatever tokens were collected so far.
            Thread.currentThread().interrupt();
        }

        // Builds one AdapterConfig per received token, using that token and the registered
        // adapter's network name and initialization parameters.
        for (Map.Entry<String, String> tokenEntry : tokenMap.entrySet()) {
            InitializationAdapter adapter = adapters.get(tokenEntry.getKey());
            adapterConfigs.add(new AdapterConfig(adapter.getAdNetworkName(), tokenMap.get(tokenEntry.getKey()), adapter.getInitParameters(), com.google.android.material.shape.e.c(adapter.getAdNetworkName()), com.google.android.material.shape.e.g(adapter.getAdNetworkName())));
        }

        return adapterConfigs;
    }
}
