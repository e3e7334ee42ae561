/*
 * Turns SDK initialization, ad unit, waterfall and line item reports into protobuf tracking events
 * and posts each one to a tracking service endpoint. Each public report or track method picks one
 * action constant and hands off to one of four builders: trackInitializationEvent,
 * trackAdUnitEvent, trackWaterfallEvent or trackLineItemEvent. Each builder fills a new event with
 * a random id, the platform, a timestamp, a session id, the SDK version and any optional
 * installation id. It then wraps the event in an uploader and gives it to the retry executor
 * together with a response callback. A non-2xx response or a thrown exception goes back through
 * reportResponse or reportException to the MediationTrackingListener.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.retrymanager.RetryExecutor;
import com.unity3d.mediation.retrymanager.RetryScheduler;
import com.unity3d.mediation.tracking.v2.proto.AdUnitAction;
import com.unity3d.mediation.tracking.v2.proto.InitializationAction;
import com.unity3d.mediation.tracking.v2.proto.LineItemAction;
import com.unity3d.mediation.tracking.v2.proto.Platform;
import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;
import com.unity3d.mediation.tracking.v2.proto.UsageType;
import com.unity3d.mediation.tracking.v2.proto.WaterfallAction;

import java.util.UUID;

import okhttp3.Response;

/**
 * Holds no mutable state of its own, since every field is final and set once in the constructor.
 * Each event gets its own builder, uploader and callback, so calls do not share per-event data.
 */
public final class EventTracker implements AdEventReporter {
    public final DeviceInfo deviceInfo;

    public final MediationTrackingListener eventReporter;

    public final UploadCallbacks eventSink;
    /**
     * Read once per instance; each builder appends its own path, so an ad unit event goes to
     * trackingService followed by "/api/v1/adunitevent".
     */
    public final String baseUrl = com.unity3d.mediation.MediationUrls.trackingService;
    public final RetryScheduler retryScheduler;
    public final com.google.android.play.core.internal.f sessionManager;

    /**
     * Stores the collaborators without checking them. A null deviceInfo or retryScheduler only
     * fails later, when the first event is built or scheduled.
     */
    public EventTracker(com.google.android.play.core.internal.f sessionManager, UploadCallbacks eventSink,
                        MediationTrackingListener eventReporter, DeviceInfo deviceInfo, RetryScheduler retryScheduler) {
        this.sessionManager = sessionManager;
        this.eventSink = eventSink;
        this.eventReporter = eventReporter;
        this.deviceInfo = deviceInfo;
        this.retryScheduler = retryScheduler;
    }

    /**
     * reportEvent, reportMediationStatus and reportSdkStatus share one route and differ only in
     * the InitializationAction they send: INITIALIZE_CALLED, INITIALIZE_FAILED and
     * INITIALIZE_SUCCESS in that order.
     */
    @Override
    public void reportEvent(String appId, String installationId) {
        trackInitializationEvent(appId,
                InitializationAction.INITIALIZATION_ACTION_INITIALIZE_CALLED, installationId);
    }

    @Override
    public void reportMediationStatus(String appId, String installationId) {
        trackInitializationEvent(appId,
                InitializationAction.INITIALIZATION_ACTION_INITIALIZE_FAILED, installationId);
    }

    @Override
    public void reportSdkStatus(String appId, String installationId) {
        trackInitializationEvent(appId,
                InitializationAction.INITIALIZATION_ACTION_INITIALIZE_SUCCESS, installationId);
    }

    /**
     * The four ad unit reporters pass their second argument (bidId, waterfallId or lineItemId) as
     * the event's adUnitId. Their gameSessionId becomes the event's load call id.
     */
    @Override
    public void reportBidStatus(String appId, String bidId, String gameSessionId, String installationId) {
        trackAdUnitEvent(appId, bidId,
                AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUESTED, gameSessionId, installationId);
    }

    @Override
    public void reportWaterfallStatus(String appId, String waterfallId, String gameSessionId, String installationId) {
        trackAdUnitEvent(appId, waterfallId,
                AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_SUCCESS, gameSessionId, installationId);
    }

    @Override
    public void reportTokenStatus(String appId, String bidId, String gameSessionId, String installationId) {
        trackAdUnitEvent(appId, bidId,
                AdUnitAction.AD_UNIT_ACTION_SHOW_CALLED, gameSessionId, installationId);
    }

    @Override
    public void reportLineItemStatus(String appId, String lineItemId, String gameSessionId, String installationId) {
        trackAdUnitEvent(appId, lineItemId,
                AdUnitAction.AD_UNIT_ACTION_LOAD_CALLED, gameSessionId, installationId);
    }

    /**
     * Here inventoryId fills the gameSessionId slot, so it is the value written to the event's
     * load call id field.
     */
    @Override
    public void reportEventWithDetails(String appId, String lineItemId, String inventoryId, String installationId) {
        trackAdUnitEvent(appId, lineItemId,
                AdUnitAction.AD_UNIT_ACTION_CONFIGURATION_REQUEST_FAILED, inventoryId, installationId);
    }

    /**
     * Both waterfall reporters forward the same arguments and differ only in the action:
     * AD_REQUESTED for reportAdUnitInitialized and AD_REQUEST_FAILED for reportAdUnitLoaded.
     */
    @Override
    public void reportAdUnitInitialized(EventContext metadata, String appId, String lineItemId,
                                        String gameSessionId, String installationId) {
        trackWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUESTED,
                metadata, appId, lineItemId, gameSessionId, installationId);
    }

    @Override
    public void reportAdUnitLoaded(EventContext metadata, String appId, String lineItemId,
                                   String gameSessionId, String installationId) {
        trackWaterfallEvent(WaterfallAction.WATERFALL_ACTION_AD_REQUEST_FAILED,
                metadata, appId, lineItemId, gameSessionId, installationId);
    }

    /**
     * Each of the eight line item methods passes the String derived from adNetwork as adNetworkId
     * and its bidId as the event's adUnitId. Only the LineItemAction differs between them.
     */
    @Override
    public void trackLineItemAdRequested(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                         String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_AD_REQUESTED, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemAdReceived(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                        String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_AD_RECEIVED, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemAdShown(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                     String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_AD_SHOWN, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemClick(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                   String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_CLICK, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemImpression(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                        String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_IMPRESSION, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemComplete(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                      String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_COMPLETE, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemRewardCallback(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                            String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_REWARD_CALLBACK, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    @Override
    public void trackLineItemAdRequestFailed(String lineItemId, AdNetwork adNetwork, EventContext metadata, String appId,
                                             String bidId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        trackLineItemEvent(lineItemId, com.google.android.material.shape.e.d(adNetwork),
                LineItemAction.LINE_ITEM_ACTION_AD_REQUEST_FAILED, metadata, appId, bidId, gameSessionId, usageType, installationId);
    }

    /**
     * Builds the event, an InitializationEventUploader and a callback, then returns once they are
     * handed to the retry executor. The upload outcome reaches the caller only through the
     * callback and the MediationTrackingListener, never through a return value. appId must be
     * non-null because it goes to the builder without a check.
     */
    public void trackInitializationEvent(final String appId, final InitializationAction action, String installationId) {
        String endpoint = "/api/v1/initializationevent";
        final String url = baseUrl + endpoint;
        TrackingEvents.InitializationEvent.Builder protobufEvent = TrackingEvents.InitializationEvent.newBuilder();
        protobufEvent.setAppId(appId);
        protobufEvent.setPlatform(Platform.PLATFORM_ANDROID);
        protobufEvent.setAction(action);
        // A new random UUID is taken on every call, so two calls with identical arguments still
        // produce two events with distinct ids.
        protobufEvent.setId(UUID.randomUUID().toString());
        protobufEvent.setTimestamp(com.google.android.material.shape.e.b());
        protobufEvent.setSessionId(sessionManager.a);
        protobufEvent.setSdkVersion(deviceInfo.getSdkVersion());
        // Generated protobuf setters reject null, so a missing installation id leaves the field
        // unset instead of throwing.
        if (installationId != null) {
            protobufEvent.setInstallationId(installationId);
        }
        InitializationEventUploader eventUploader = new InitializationEventUploader(this, protobufEvent, url);
        // This names the retry task, for example "INITIALIZATION_ACTION_INITIALIZE_CALLED - "
        // followed by the full initialization endpoint URL.
        String taskName = action.name() + " - " + url;
        // Initialization events have no ad unit or configuration, so zero UUIDs stand in for them
        UploadCallbacks.ResponseCallback cb = new UploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                Logger.fine("App Tracking Event with appId: " + appId + ", eventType: " + action.name());
                // OkHttp calls onSuccess whenever any HTTP response arrives, so a 503 still lands
                // here. isSuccessful is false outside 200 to 299, and then the status message and
                // code are forwarded.
                if (response.isSuccessful() != true) {
                    reportResponse(EventTracker.this, appId, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000", url, response);
                }
                // The response is closed on both branches so that its body and connection are
                // released once the status has been read.
                response.close();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.fine("Failed to send App Tracking Event with appId: " + appId + ", eventType: " + action.name());
                // No HTTP response exists on this path, so reportException passes code 0 along
                // with the exception text.
                reportException(EventTracker.this, appId, "00000000-0000-0000-0000-000000000000", "00000000-0000-0000-0000-000000000000", url, exception);
            }
        };

        ((RetryExecutor) retryScheduler).execute(eventUploader, taskName, cb, 1);
    }

    /**
     * Follows the same steps as trackInitializationEvent but adds the ad unit id and load call id.
     * appId, adUnitId and gameSessionId are set without null checks, so callers must supply them.
     */
    public void trackAdUnitEvent(String appId, String adUnitId, AdUnitAction action, String gameSessionId,
                                 String installationId) {
        String endpoint = "/api/v1/adunitevent";
        final String url = baseUrl + endpoint;

        TrackingEvents.AdUnitEvent.Builder protobufEvent = TrackingEvents.AdUnitEvent.newBuilder();
        protobufEvent.setAppId(appId);
        protobufEvent.setPlatform(Platform.PLATFORM_ANDROID);
        protobufEvent.setAdUnitId(adUnitId);
        protobufEvent.setAction(action);
        protobufEvent.setId(UUID.randomUUID().toString());
        protobufEvent.setTimestamp(com.google.android.material.shape.e.b());
        protobufEvent.setSessionId(sessionManager.a);
        protobufEvent.setSdkVersion(deviceInfo.getSdkVersion());
        // gameSessionId is stored as the load call id. Because no null check guards it, it must be
        // non-null, unlike installationId.
        protobufEvent.setLoadCallId(gameSessionId);
        if (installationId != null) {
            protobufEvent.setInstallationId(installationId);
        }

        AdUnitEventUploader eventUploader = new AdUnitEventUploader(this, protobufEvent, url);
        String taskName = action.name() + " - " + url;
        UploadCallbacks.ResponseCallback cb = new UploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                Logger.fine("Ad Unit Tracking Event with adUnitId: " + adUnitId + ", eventType: " + action.name());
                if (response.isSuccessful() != true) {
                    // Since the ad unit is known here, only the configuration slot carries the
                    // placeholder id.
                    reportResponse(EventTracker.this, appId, adUnitId, "00000000-0000-0000-0000-000000000000", url, response);
                }
                response.close();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.fine("Failed to send Ad Unit Tracking Event with adUnitId: " + adUnitId + ", eventType: " + action.name());
                reportException(EventTracker.this, appId, adUnitId, "00000000-0000-0000-0000-000000000000", url, exception);
            }
        };

        ((RetryExecutor) retryScheduler).execute(eventUploader, taskName, cb, 1);
    }

    /**
     * Adds configuration, waterfall, A/B variant, ad network and usage type data to the common
     * fields. metadata and usageType must be non-null: metadata is read before anything is built,
     * and usageType.ordinal() is called for the mapping.
     */
    public void trackLineItemEvent(String lineItemId, String adNetworkId, LineItemAction action, EventContext metadata,
                                   String appId, String adUnitId, String gameSessionId, Enums.UsageType usageType, String installationId) {
        String endpoint = "/api/v1/lineitemevent";
        final String url = baseUrl + endpoint;
        // The id is captured once so that both log lines in the callback report the value current
        // when the event was built.
        final String responseInstanceId = metadata.getConfigurationResponseInstanceId();
        UsageType pbUsageType;
        // Map the service usage type onto the tracking proto's by ordinal
        switch (usageType.ordinal()) {
            // The mapping depends on the declaration order of Enums.UsageType, so reordering that
            // enum changes which tracking value is sent.
            case 1:
                pbUsageType = UsageType.USAGE_TYPE_TRADITIONAL;
                break;
            case 2:
                pbUsageType = UsageType.USAGE_TYPE_HEADER_BIDDER;
                break;
            // Ordinal 0, and any ordinal above 2, is sent as USAGE_TYPE_UNKNOWN. For example, a
            // constant declared fourth would map here.
            default:
                pbUsageType = UsageType.USAGE_TYPE_UNKNOWN;
                break;
        }
        TrackingEvents.LineItemEvent.Builder protobufEvent = TrackingEvents.LineItemEvent.newBuilder();
        protobufEvent.setPlatform(Platform.PLATFORM_ANDROID);
        protobufEvent.setTimestamp(com.google.android.material.shape.e.b());
        protobufEvent.setId(UUID.randomUUID().toString());
        protobufEvent.setSessionId(sessionManager.a);
        protobufEvent.setAppId(appId);
        protobufEvent.setAdUnitId(adUnitId);
        protobufEvent.setLineItemId(lineItemId);
        protobufEvent.setAdNetworkId(adNetworkId);
        protobufEvent.setAction(action);
        // Config version, waterfall id and A/B variant all come from the same EventContext, so one
        // metadata object describes one configuration response.
        protobufEvent.setConfigVersion(metadata.getConfigVersion());
        protobufEvent.setConfigurationResponseInstanceId(responseInstanceId);
        protobufEvent.setWaterfallId(metadata.getWaterfallId());
        protobufEvent.setSdkVersion(deviceInfo.getSdkVersion());
        protobufEvent.setLoadCallId(gameSessionId);
        protobufEvent.setUsageType(pbUsageType);
        protobufEvent.setAbVariantId(metadata.getAbVariantId());
        if (installationId != null) {
            protobufEvent.setInstallationId(installationId);
        }

        LineItemEventUploader eventUploader = new LineItemEventUploader(this, protobufEvent, url);
        String taskName = action.name() + " - " + url;
        UploadCallbacks.ResponseCallback cb = new UploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                Logger.fine("Line Item Tracking Event: " + responseInstanceId + " adUnitId: " + adUnitId + " adNetworkId: " + adNetworkId + " eventType: " + action.name());

                if (response.isSuccessful() != true) {
                    // The configuration id passed on here is read from metadata when the callback
                    // runs, while the log line above uses the value captured before upload.
                    reportResponse(EventTracker.this, appId, adUnitId, metadata.getConfigurationResponseInstanceId(), url, response);
                }
                response.close();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.fine("Failed to send Line Item Tracking Event: " + responseInstanceId + " adUnitId: " + adUnitId + " adNetworkId: " + adNetworkId + " eventType: " + action.name());
                reportException(EventTracker.this, appId, adUnitId, metadata.getConfigurationResponseInstanceId(), url, exception);
            }
        };

        ((RetryExecutor) retryScheduler).execute(eventUploader, taskName, cb, 1);
    }

    /**
     * Does the same as trackLineItemEvent without a line item id, ad network id or usage type. It
     * posts to the waterfall endpoint through a WaterfallEventUploader.
     */
    public void trackWaterfallEvent(WaterfallAction action, EventContext metadata, String appId, String adUnitId,
                                    String gameSessionId, String installationId) {
        String endpoint = "/api/v1/waterfallevent";
        final String url = baseUrl + endpoint;
        final String responseInstanceId = metadata.getConfigurationResponseInstanceId();

        TrackingEvents.WaterfallEvent.Builder protobufEvent = TrackingEvents.WaterfallEvent.newBuilder();
        protobufEvent.setPlatform(Platform.PLATFORM_ANDROID);
        protobufEvent.setTimestamp(com.google.android.material.shape.e.b());
        protobufEvent.setId(UUID.randomUUID().toString());
        protobufEvent.setSessionId(sessionManager.a);
        protobufEvent.setAppId(appId);
        protobufEvent.setAdUnitId(adUnitId);
        protobufEvent.setAction(action);
        protobufEvent.setConfigVersion(metadata.getConfigVersion());
        protobufEvent.setConfigurationResponseInstanceId(responseInstanceId);
        protobufEvent.setWaterfallId(metadata.getWaterfallId());
        protobufEvent.setSdkVersion(deviceInfo.getSdkVersion());
        protobufEvent.setLoadCallId(gameSessionId);
        protobufEvent.setAbVariantId(metadata.getAbVariantId());
        if (installationId != null) {
            protobufEvent.setInstallationId(installationId);
        }

        WaterfallEventUploader eventUploader = new WaterfallEventUploader(this, protobufEvent, url);
        String taskName = action.name() + " - " + url;
        UploadCallbacks.ResponseCallback cb = new UploadCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                Logger.fine("Waterfall Tracking Event: " + responseInstanceId + " adUnitId: " + adUnitId + " eventType: " + action.name());

                if (response.isSuccessful() != true) {
                    reportResponse(EventTracker.this, appId, adUnitId, metadata.getConfigurationResponseInstanceId(), url, response);
                }
                response.close();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.fine("Failed to send Waterfall Tracking Event: " + responseInstanceId + " adUnitId: " + adUnitId + " eventType: " + action.name());
                reportException(EventTracker.this, appId, adUnitId, metadata.getConfigurationResponseInstanceId(), url, exception);
            }
        };

        ((RetryExecutor) retryScheduler).execute(eventUploader, taskName, cb, 1);
    }

    /**
     * Forwards a non-2xx result to the listener's trackImpression with the status text and code. A
     * 404, for example, arrives as its message and 404. The method is static and takes the tracker
     * explicitly so the anonymous callbacks can pass EventTracker.this.
     */
    public static void reportResponse(EventTracker tracker, String appId, String adUnitId, String configId, String url,
                                      Response response) {
        tracker.eventReporter.trackImpression(appId, adUnitId, configId, url, response.message(), response.code());
    }

    /**
     * exception.toString() yields the exception's class name, followed by its message when one is
     * set. The code is 0 because the request produced no HTTP status, which keeps these failures
     * apart from real status codes.
     */
    public static void reportException(EventTracker tracker, String appId, String adUnitId, String configId, String url,
                                       Exception exception) {
        String message = exception.toString();
        tracker.eventReporter.trackImpression(appId, adUnitId, configId, url, message, 0);
    }
}
