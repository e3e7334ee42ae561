/*
 * Declares a tracking contract of two setters and many report methods. Most report methods start
 * with a message string and add identifiers such as monetization, placement, request or
 * correlation ids, an AdNetwork, a usage type, timings as long values, counts mostly as int values
 * and, for failures, typed error objects.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;

import java.util.Map;

public interface MediationTrackingListener {
    void setTrackingEnabled(boolean enabled);

    void trackPlacementEvent(String event, String data);

    void trackPlacementShown(String results);

    void setInstallationId(String installationId);

    /**
     * Carries its retry count as a long, unlike the int counts elsewhere, next to both a cause
     * message string and the typed AdapterInitializationError.
     */
    void trackAdapterInitializationError(
        String message,
        AdNetwork network,
        Map<String, String> data,
        long totalRetryCount,
        String causeMessage,
        AdapterInitializationError error);

    /**
     * Takes the event type as a TrackingEventType enum plus a correlation id and usage type;
     * trackAdRequest below takes its event type and data as plain strings instead.
     */
    void trackAdUnitLoaded(
        String message,
        TrackingEventType eventType,
        String monetizationId,
        String placementId,
        AdNetwork network,
        String correlationId,
        Enums.UsageType usageType,
        long time);

    void trackAdRequest(
        String message,
        String monetizationId,
        String eventType,
        AdNetwork network,
        String requestId,
        String data);

    void trackAdRequestSent(
        String message,
        TrackingEventType eventType,
        String monetizationId,
        String placementId,
        AdNetwork network,
        Enums.UsageType usageType,
        long time);

    void trackAdapterInitializationStarted(
        String message,
        AdNetwork network,
        Map<String, String> data,
        Enums.UsageType usageType);

    void trackImpression(
        String message,
        String placementId,
        String monetizationId,
        String requestId,
        String data,
        int totalRequestCount);

    void trackRequestFailure(
        String message,
        String monetizationId,
        String eventType,
        int totalBidRequestCount);

    /**
     * One of the few methods with no leading message argument; it takes only a game id and an ad
     * unit id.
     */
    void trackParseFailure(String gameId, String adUnitId);

    /**
     * Start and end take the same three arguments, with the network given by name as a String
     * rather than as an AdNetwork.
     */
    void trackLineItemStart(String message, TrackingEventType eventType, String networkName);

    void trackLineItemEnd(String message, TrackingEventType eventType, String networkName);

    void trackWaterfallResult(
        String message,
        String monetizationId,
        String operationResult,
        String eventType,
        int totalLineItem,
        int totalWaterfallCount);

    void trackInitializationStep(
        String message,
        String eventType,
        String monetizationId,
        String operationResult,
        int totalInitializationCount);

    /**
     * The mediation network arrives as a plain string here, and the load time as a long.
     */
    void trackLoadError(
        String message,
        TrackingEventType eventType,
        String monetizationId,
        String mediationNetwork,
        LoadError error,
        long loadTime);

    void trackAdapterLoadError(
        String message,
        String eventType,
        String monetizationId,
        String requestId,
        AdNetwork network,
        AdapterLoadError error,
        String data,
        long time);

    /**
     * The failed and received token calls share message, monetization id, AdNetwork and time; the
     * failed form adds the typed error and a data string.
     */
    void trackHeaderBiddingTokenFailed(
        String message,
        String monetizationId,
        AdNetwork network,
        HeaderBiddingTokenError error,
        String data,
        long time);

    void trackShowError(
        String message,
        TrackingEventType eventType,
        String monetizationId,
        String placementId,
        String requestId,
        AdNetwork network,
        Enums.UsageType usageType,
        ShowError error);

    void trackHeaderBiddingTokenReceived(
        String message,
        String monetizationId,
        AdNetwork network,
        long time);

    /**
     * Unlike the started variant, success takes a time value and no usage type.
     */
    void trackAdapterInitializationSuccess(
        String message,
        AdNetwork network,
        Map<String, String> data,
        long time);
}
