/*
 * Declares the reporting calls for mediation lifecycle events. These run from generic, SDK and
 * mediation status reports through ad unit initialization and loading, to per-line-item events
 * such as request, show, impression, click and reward, and to waterfall, line item, bid and token
 * status. The interface holds no state and fixes no call order. Each method takes the event's
 * identifiers and free-form string payloads, with Enums.UsageType and AdNetwork typing the usage
 * and network.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

/**
 * Reports Ad Unit and other lifecycle events.
 */
public interface AdEventReporter {
    /**
     * Bare event report; reportEventWithDetails adds a status and an operation result to the same
     * event id and data.
     */
    void reportEvent(String eventId, String data);

    void reportEventWithDetails(String eventId, String status, String operationResult, String data);

    void reportSdkStatus(String status, String data);

    void reportMediationStatus(String status, String data);

    /**
     * The network argument is named mediationProvider here, while the other line item methods name
     * it network, and the last payload is extraData rather than data.
     */
    void trackLineItemAdRequested(
            String adUnitId,
            AdNetwork mediationProvider,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String extraData);

    /**
     * Ad unit level reports take no ad unit id, network or usage type, unlike the line item
     * methods.
     */
    void reportAdUnitInitialized(
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            String data);

    void reportAdUnitLoaded(
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            String data);

    /**
     * Shown and request-failed take adUnitNetworkNames where the other line item methods take
     * errorCodes.
     */
    void trackLineItemAdShown(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String adUnitNetworkNames,
            Enums.UsageType usageType,
            String data);

    void trackLineItemAdRequestFailed(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String adUnitNetworkNames,
            Enums.UsageType usageType,
            String data);

    void trackLineItemComplete(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String data);

    void trackLineItemAdReceived(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String data);

    void trackLineItemImpression(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String data);

    void trackLineItemClick(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String data);

    void trackLineItemRewardCallback(
            String adUnitId,
            AdNetwork network,
            EventContext adUnitType,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes,
            Enums.UsageType usageType,
            String data);

    /**
     * Waterfall and line item status share this four-argument shape, keyed by monetization id with
     * no data payload.
     */
    void reportWaterfallStatus(
            String status,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes);

    void reportLineItemStatus(
            String status,
            String monetizationId,
            String adUnitNetworkIds,
            String errorCodes);

    /**
     * Bid and token reports carry a single errorReason string instead of error codes, plus a
     * placement id.
     */
    void reportBidStatus(String status, String placementId, String adUnitId, String errorReason);

    void reportTokenStatus(String status, String placementId, String adUnitId, String errorReason);
}
