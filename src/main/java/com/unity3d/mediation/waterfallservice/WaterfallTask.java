/*
 * Runs one waterfall on the calling thread. It walks the request's line items in order, reports
 * each attempt to the listener, creates an ad through the provider and blocks until the ad loads,
 * fails or the service's timeout passes. The first line item that fills produces a WaterfallResult
 * and onAdLoaded, and the run stops there. If none fills, only an info log is written and the
 * listener hears nothing further.
 */
package com.unity3d.mediation.waterfallservice;

import android.os.SystemClock;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WaterfallTask<A extends IMediationAd<?, ?>> implements Runnable {
    public final WaterfallServiceImpl service;
    public final WaterfallListener<A> listener;
    public final AdProvider<A> adProvider;
    public final WaterfallRequest request;
    public final String instanceId;
    public final String gameId;
    public final String adUnitId;

    public WaterfallTask(WaterfallServiceImpl service, WaterfallListener<A> listener, AdProvider<A> adProvider, WaterfallRequest request,
                         String instanceId, String gameId, String adUnitId) {
        this.service = service;
        this.listener = listener;
        this.adProvider = adProvider;
        this.request = request;
        this.instanceId = instanceId;
        this.gameId = gameId;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        // Read once, before the loop, and passed to e.a when a line item fills, so every attempt
        // shares the same starting point.
        long startTime = SystemClock.elapsedRealtime();
        for (Sdk.ConfigurationResponse.LineItem lineItem : request.lineItems) {
            AdNetwork adNetwork = com.google.android.material.shape.e.l(lineItem.getAdnetworkName());
            // Reported before the ad is even created, so a line item whose provider returns null
            // still counts as attempted.
            listener.onAdSourceAttempted(lineItem.getId(), adNetwork, lineItem.getUsageType());
            A ad = adProvider.createAd(adNetwork, lineItem.getAdSourceInstance());
            // A null ad skips straight to the next line item without any load or wait.
            if (ad != null && load(ad)) {
                WaterfallResult result = new WaterfallResult(com.google.android.material.shape.e.a(startTime), lineItem.getCurrency(), lineItem.getRevenueMicros(), adNetwork,
                        lineItem.getId(), lineItem.getName(), lineItem.getPriority(), lineItem.getRevenueAccuracy());
                listener.onAdLoaded(ad, lineItem.getId(), adNetwork, result, lineItem.getUsageType());
                // Returning here leaves all later line items untried.
                return;
            }
        }
        Logger.info("No line item filled ad unit " + adUnitId + " of game " + gameId + " (configuration " + instanceId + ").");
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean load(A ad) {
        // The latch lets this thread block until either load callback fires; filled records
        // whether it was onLoaded.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean filled = new AtomicBoolean();
        ((IMediationAd) ad).load(new IMediationAdLoadListener() {
            @Override
            public void onLoaded() {
                filled.set(true);
                done.countDown();
            }

            @Override
            public void onFailedToLoad(String message) {
                Logger.info("Line item failed to load: " + message);
                done.countDown();
            }
        });
        try {
            // Waits at most lineItemTimeoutMs; with 3000 ms and no callback, load returns false
            // after about 3 s, and the waterfall moves on even if the ad loads afterwards.
            done.await(service.lineItemTimeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so later code can still see it; load then returns
            // whatever filled holds at that moment.
            Thread.currentThread().interrupt();
        }
        return filled.get();
    }
}
