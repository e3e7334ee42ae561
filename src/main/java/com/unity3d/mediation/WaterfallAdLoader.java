/*
 * Starts an asynchronous waterfall ad load for an ad unit and, when an ad is found, records the
 * result on the unit. loadAd reports that the ad unit was set up, builds a listener, and submits a
 * WaterfallTask on the waterfall service's executor without waiting for it. The listener tracks
 * each ad source attempt. On success it fills the unit's impression data, stores the loaded ad and
 * its line item details, moves the unit to LOADED and posts the load callback to the UI thread.
 * Each of these is cast, so the request context must be an AdLoadContext, the event context an
 * SdkEventContext and the service a WaterfallServiceImpl.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.os.SystemClock;

import com.unity3d.mediation.ad.AdLoadCallback;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.tracking.AdEventReporter;
import com.unity3d.mediation.tracking.EventContext;
import com.unity3d.mediation.tracking.MediationTrackingListener;
import com.unity3d.mediation.tracking.SdkEventContext;
import com.unity3d.mediation.waterfallservice.AdProvider;
import com.unity3d.mediation.waterfallservice.WaterfallListener;
import com.unity3d.mediation.waterfallservice.WaterfallRequest;
import com.unity3d.mediation.waterfallservice.WaterfallResult;
import com.unity3d.mediation.waterfallservice.WaterfallService;
import com.unity3d.mediation.waterfallservice.WaterfallServiceImpl;
import com.unity3d.mediation.waterfallservice.WaterfallTask;

public final class WaterfallAdLoader implements AdLoadService {

    public final MediationTrackingListener tracker;
    public final AdEventReporter eventTracker;
    public final WaterfallService waterfallService;
    public final SdkInitializer sdkInitializer;

    public WaterfallAdLoader(MediationTrackingListener tracker, AdEventReporter eventTracker, WaterfallService waterfallService, SdkInitializer sdkInitializer) {
        this.tracker = tracker;
        this.eventTracker = eventTracker;
        this.waterfallService = waterfallService;
        this.sdkInitializer = sdkInitializer;
    }

    @Override
    public final <L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> void loadAd(
        WaterfallRequest request, AdRequestContext adRequestContext, BaseAdUnit<L, S, A> adUnit, EventContext eventContext, final String placementId, final long loadStartTime) {
        // Reported once per load call, before any waterfall work is submitted.
        eventTracker.reportAdUnitInitialized(eventContext, adUnit.sdkInfo.getGameId(), adUnit.getAdUnitId(), placementId, sdkInitializer.getInstallationId());

        WaterfallListener<A> listener = new WaterfallListener<A>() {
            @Override
            public void onAdLoaded(A foundAdUnit, String instanceId, AdNetwork adNetwork, WaterfallResult data, Enums.UsageType usageType) {
                // Both trackers are notified before the unit's state changes; loadStartTime is the
                // caller's start time, passed through unchanged.
                eventTracker.trackLineItemAdReceived(instanceId, adNetwork, eventContext, adUnit.sdkInfo.getGameId(), adUnit.getAdUnitId(), placementId, usageType, sdkInitializer.getInstallationId());
                tracker.trackAdUnitLoaded(
                    adUnit.sdkInfo.getGameId(),
                    adUnit.getAdFormat(),
                    adUnit.getAdUnitId(),
                    eventContext.getSessionId(),
                    adNetwork,
                    instanceId,
                    usageType,
                    loadStartTime
                );
                // The context is cast here, inside the callback, so a request context of another
                // type fails only when an ad loads.
                AdLoadContext loadContext = (AdLoadContext) adRequestContext;
                BaseAdUnit loadingAdUnit = loadContext.adUnit;
                Sdk.ConfigurationResponse configuration = loadContext.configuration;
                ImpressionData.Builder impressionData = loadingAdUnit.impressionDataBuilder;
                impressionData.currency = data.currency;
                long revenueMicros = data.revenueMicros;
                // Converts micros to whole currency units, so 2,500,000 micros becomes 2.5.
                impressionData.revenue = revenueMicros / 1E06;
                impressionData.revenueMicros = revenueMicros;
                impressionData.adSourceName = com.google.android.material.shape.e.d(data.adSource);
                impressionData.lineItemId = data.lineItemId;
                impressionData.lineItemName = data.lineItemName;
                impressionData.lineItemPriority = data.lineItemPriority.name();
                impressionData.adSourceInstance = foundAdUnit.getAdSourceInstance();
                impressionData.adUnitId = loadingAdUnit.getAdUnitId();
                impressionData.appVersion = loadingAdUnit.appInfo.getVersion();
                impressionData.isoCountryCode = configuration.getIsoCountryCode();
                // Format name by position of the configured ad unit format
                String adUnitFormat;
                // Reordering the format enum's constants changes this mapping; ordinals above 2
                // give UNKNOWN.
                switch (configuration.getAdUnit().getAdUnitFormat().ordinal()) {
                    case 0:
                        adUnitFormat = "REWARDED";
                        break;
                    case 1:
                        adUnitFormat = "INTERSTITIAL";
                        break;
                    case 2:
                        adUnitFormat = "BANNER";
                        break;
                    default:
                        adUnitFormat = "UNKNOWN";
                        break;
                }
                impressionData.adUnitFormat = adUnitFormat;
                impressionData.adUnitName = configuration.getAdUnit().getAdUnitName();
                impressionData.instanceId = configuration.getInstanceId();
                impressionData.revenueAccuracy = data.revenueAccuracy.name();
                // Whether impressions are reported follows this unit's configuration response.
                loadingAdUnit.impressionReportingEnabled = configuration.getEnableImpressionReporting();
                // The loaded ad and its line item, source and latency are stored before the state
                // change, so they are already set once the unit reads LOADED.
                loadingAdUnit.loadedAd.set(foundAdUnit);
                loadingAdUnit.lineItemId.set(data.lineItemId);
                loadingAdUnit.adSource.set(data.adSource);
                loadingAdUnit.latencyMs.set(data.latencyMs);
                loadContext.adUnit.adStateMachine.transitionTo(AdState.LOADED);
                Activity activity = loadContext.adUnit.activity;
                AdLoadCallback loadCallback = loadContext.loadCallback;
                // runOnUiThread runs the callback at once if already on the UI thread and
                // otherwise queues it there.
                activity.runOnUiThread(loadCallback::onAdLoaded);
                loadContext.adUnit.loadTimestamp = SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdSourceAttempted(String instanceId, AdNetwork adNetwork, Enums.UsageType usageType) {
                // Fires for every line item the waterfall tries, so one load can produce several
                // requested events.
                eventTracker.trackLineItemAdRequested(instanceId, adNetwork, eventContext, adUnit.sdkInfo.getGameId(), adUnit.getAdUnitId(), placementId, usageType, sdkInitializer.getInstallationId());
            }
        };

        AdProvider<A> adProvider = adUnit.getAdProvider();
        // The instance id comes from the event context's configuration, which requires an
        // SdkEventContext.
        String instanceId = ((SdkEventContext) eventContext).configuration.getInstanceId();
        String gameId = adUnit.sdkInfo.getGameId();
        String adUnitId = adUnit.getAdUnitId();
        WaterfallServiceImpl waterfallServiceImpl = (WaterfallServiceImpl) waterfallService;
        // The task receives the listener and the provider. loadAd returns as soon as the task is
        // submitted, and results reach the unit only through the listener.
        waterfallServiceImpl.executor.submit(new WaterfallTask(waterfallServiceImpl, listener, adProvider, request, instanceId, gameId, adUnitId));
    }
}
