/*
 * Turns mediation lifecycle callbacks into protobuf diagnostic events and hands them to an
 * UploadCallbacks sender. The callbacks cover adapter initialization, header-bidding tokens,
 * waterfall steps, ad unit load and show, and HTTP failures. Each track method fills a string-tag
 * map and an optional integer-tag map, picks a DiagnosticEventType and calls sendEvent. sendEvent
 * is the one place that checks the enabled flag, adds device, SDK and session data, drops empty
 * tags, serializes the event and posts it. Adapter name and versions come from putAdapterInfo, and
 * usage types become strings through usageTypeName. The enabled flag and installationId are
 * mutable state read by every send, so changing either affects only events sent afterwards.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.deviceinfo.ConnectivityType;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.deviceinfo.DeviceInfoSnapshot;
import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.errors.AdapterLoadError;
import com.unity3d.mediation.errors.HeaderBiddingTokenError;
import com.unity3d.mediation.errors.LoadError;
import com.unity3d.mediation.errors.ShowError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterInfo;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEventType;
import com.unity3d.mediation.tracking.v2.proto.DiagnosticEvents;
import com.unity3d.mediation.tracking.v2.proto.NetworkType;
import com.unity3d.mediation.tracking.v2.proto.Platform;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class DiagnosticsTracker implements MediationTrackingListener {
    public final UploadCallbacks eventSender;
    public final com.google.android.play.core.internal.f sessionInfo;
    public final DeviceInfo deviceInfoProvider;
    /**
     * Read only by sendEvent; while false, track methods still build their tag maps and look up
     * adapter info, but nothing is serialized or sent.
     */
    public boolean enabled = true;
    /**
     * Null until setInstallationId is called; sendEvent leaves the installation id field unset
     * while this is null.
     */
    public String installationId;

    private static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    private static final String AD_NETWORK_NAME = "AD_NETWORK_NAME";
    private static final String ADAPTER_VERSION = "ADAPTER_VERSION";
    private static final String WATERFALL_ID = "WATERFALL_ID";
    private static final String LINE_ITEM_ID = "LINE_ITEM_ID";
    private static final String USAGE_TYPE = "USAGE_TYPE";
    private static final String REWARD_TYPE = "REWARD_TYPE";
    private static final String REWARD_AMOUNT = "REWARD_AMOUNT";
    private static final String WATERFALL_TOTAL_LENGTH = "WATERFALL_TOTAL_LENGTH";
    private static final String WATERFALL_LOADED_DEPTH = "WATERFALL_LOADED_DEPTH";
    private static final String ADAPTER_FAILED_TO_LOAD_TIME_MS = "ADAPTER_FAILED_TO_LOAD_TIME_MS";
    private static final String ADAPTER_INITIALIZATION_ERROR = "ADAPTER_INITIALIZATION_ERROR";
    private static final String AD_NETWORK_SDK_VERSION = "AD_NETWORK_SDK_VERSION";
    private static final String ERROR_TYPE = "ERROR_TYPE";
    /**
     * Sent as the ad unit id by the initialization and SDK-level events, and used by sendEvent as
     * the configuration id whenever a caller passes null.
     */
    private static final String ZERO_UUID = "00000000-0000-0000-0000-000000000000";
    private static final String USAGE_TYPE_UNKNOWN = "USAGE_TYPE_UNKNOWN";
    private static final String USAGE_TYPE_TRADITIONAL = "USAGE_TYPE_TRADITIONAL";
    private static final String USAGE_TYPE_HEADER_BIDDER = "USAGE_TYPE_HEADER_BIDDER";
    private static final String STATUS_CODE = "STATUS_CODE";
    private static final String URL = "URL";
    private static final String AD_UNIT_FAILED_TO_LOAD_TIME_MS = "AD_UNIT_FAILED_TO_LOAD_TIME_MS";
    private static final String AD_UNIT_LOADED_TIME_MS = "AD_UNIT_LOADED_TIME_MS";
    private static final String TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS = "TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS";
    private static final String SDK_INIT_TIME_MS = "SDK_INIT_TIME_MS";
    private static final String AD_UNIT_LOADED_TO_SHOW_TIME_MS = "AD_UNIT_LOADED_TO_SHOW_TIME_MS";

    public DiagnosticsTracker(UploadCallbacks eventSender, com.google.android.play.core.internal.f sessionInfo, DeviceInfo deviceInfoProvider) {
        this.eventSender = eventSender;
        this.sessionInfo = sessionInfo;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public final void setTrackingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void trackAdapterInitializationError(String gameId,
                                                      AdNetwork adNetwork,
                                                      Map<String, String> initializationFields,
                                                      long timeToInitializeDuration,
                                                      String exception,
                                                      AdapterInitializationError error) {
        Map<String, String> tags = new HashMap<>();
        // error.toString() runs before anything else, so a null error throws here and no event is
        // sent.
        tags.put(ADAPTER_INITIALIZATION_ERROR, error.toString());
        putAdapterInfo(tags, adNetwork);

        // Copied after the adapter tags, so an entry keyed AD_NETWORK_NAME, ADAPTER_VERSION or
        // AD_NETWORK_SDK_VERSION replaces the looked-up value, while ERROR_MESSAGE is set
        // afterwards and wins over any copy in the fields.
        if (initializationFields != null) {
            tags.putAll(initializationFields);
        }
        if (exception != null) {
            tags.put(ERROR_MESSAGE, exception);
        }

        Map<String, Integer> intTags = new HashMap<>();
        // The long is narrowed by the cast, so only its low 32 bits survive; 1500L stays 1500, but
        // values above Integer.MAX_VALUE wrap.
        intTags.put(SDK_INIT_TIME_MS, (int) timeToInitializeDuration);
        // No ad unit or configuration applies, so ZERO_UUID fills the ad unit id and the null
        // configuration id also becomes ZERO_UUID in sendEvent.
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_FAILED, ZERO_UUID, null, tags, intTags);
    }

    @Override
    public final void trackAdapterInitializationSuccess(String gameId,
                                        AdNetwork adNetwork,
                                        Map<String, String> initializationData,
                                        long timeToInitializeDuration) {
        Map<String, String> tags = new HashMap<>();
        putAdapterInfo(tags, adNetwork);
        if (initializationData != null) {
            // Merged after putAdapterInfo, so entries with the same keys replace the adapter
            // values.
            tags.putAll(initializationData);
        }

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(SDK_INIT_TIME_MS, (int) timeToInitializeDuration);
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_SUCCESS, ZERO_UUID, null, tags, intTags);
    }

    @Override
    public final void trackAdapterInitializationStarted(String gameId, AdNetwork adNetwork, Map<String, String> usageData, Enums.UsageType usageType) {
        Map<String, String> tags = new HashMap<>();
        putAdapterInfo(tags, adNetwork);

        // usageTypeName cannot take null, so the USAGE_TYPE tag is left out instead.
        if (usageType != null) {
            tags.put(USAGE_TYPE, usageTypeName(usageType));
        }
        // Merged after USAGE_TYPE, so a usageData entry with that key replaces the computed name;
        // no integer tags are sent for this event.
        tags.putAll(usageData);

        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_ADAPTER_INIT_CALLED, ZERO_UUID, null, tags, null);
    }

    @Override
    public final void trackAdRequest(String gameId,
                                     String adUnitId,
                                     String configurationId,
                                     AdNetwork adNetwork,
                                     String rewardType,
                                     String rewardAmount) {
        Map<String, String> tags = new HashMap<>();
        // Null or empty reward values stay in the map here but are removed by sendEvent before
        // sending.
        tags.put(REWARD_TYPE, rewardType);
        tags.put(REWARD_AMOUNT, rewardAmount);
        putAdapterInfo(tags, adNetwork);

        // Reported as the rewarded-ad-unit user-rewarded event type, keyed by adUnitId and
        // configurationId.
        sendEvent(gameId,
                DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_USER_REWARDED,
                adUnitId, configurationId, tags, null);
    }

    @Override
    public final void trackPlacementShown(String gameId) {
        // Sends the mediation-init-called event with only identifiers and no tags.
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_MEDIATION_INIT_CALLED, ZERO_UUID, null, null, null);
    }

    @Override
    public final void trackPlacementEvent(String gameId, String message) {
        // A null message leaves the map empty, and sendEvent then attaches no string tags.
        Map<String, String> tags = new HashMap<>();

        if (message != null) {
            tags.put(ERROR_MESSAGE, message);
        }

        // Reported as the failed-to-initialize-SDK event type under ZERO_UUID.
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_FAILED_TO_INITIALIZE_SDK, ZERO_UUID, null, tags, null);
    }

    @Override
    public final void trackHeaderBiddingTokenReceived(String gameId, String adUnitId, AdNetwork adNetwork, long timeTaken) {
        Map<String, String> tags = new HashMap<>();
        putAdapterInfo(tags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        // Same narrowing as the init times: the elapsed time is cast to int, keeping the low 32
        // bits.
        intTags.put(TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS, (int) timeTaken);
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_SUCCESS, adUnitId, null, tags, intTags);
    }

    @Override
    public final void trackParseFailure(String gameId, String adUnitId) {
        // Only identifiers are attached; the null configuration id becomes ZERO_UUID.
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_PROTO_FAILED_TO_PARSE, adUnitId, null, null, null);
    }

    @Override
    public final void trackInitializationStep(String gameId,
                                              String adUnitId,
                                              String configurationId,
                                              String waterfallId,
                                              int lineItemLength) {
        Map<String, String> tags = new HashMap<>();
        // A null or empty waterfallId is removed by sendEvent, leaving only the
        // WATERFALL_TOTAL_LENGTH integer tag.
        tags.put(WATERFALL_ID, waterfallId);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(WATERFALL_TOTAL_LENGTH, lineItemLength);

        sendEvent(gameId,
                DiagnosticEventType.EVENT_TYPE_WATERFALL_TOTAL_DEPTH,
                adUnitId, configurationId, tags, intTags);
    }

    @Override
    public final void trackWaterfallResult(String gameId,
                                           String adUnitId,
                                           String configurationId,
                                           String waterfallId,
                                           int waterfallTotalLength,
                                           int loadDepth) {
        Map<String, String> tags = new HashMap<>();
        tags.put(WATERFALL_ID, waterfallId);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(WATERFALL_TOTAL_LENGTH, waterfallTotalLength);
        // Example: waterfallTotalLength 5 and loadDepth 3 give int tags {WATERFALL_TOTAL_LENGTH=5,
        // WATERFALL_LOADED_DEPTH=3}.
        intTags.put(WATERFALL_LOADED_DEPTH, loadDepth);

        sendEvent(gameId,
                DiagnosticEventType.EVENT_TYPE_WATERFALL_LOADED_DEPTH,
                adUnitId, configurationId, tags, intTags);
    }

    @Override
    public final void trackLineItemStart(String gameId, TrackingEventType linItemType, String lineItemId) {
        // Stays null for any ordinal other than 1 or 2, and then nothing is sent.
        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (linItemType.ordinal()) {
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_CREATED;
                break;
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_CREATED;
                break;
            default:
                break;
        }

        if (type != null) {
            // lineItemId is sent in the ad unit id field with no configuration id, so the
            // configuration becomes ZERO_UUID.
            sendEvent(gameId, type, lineItemId, null, null, null);
        }
    }

    @Override
    public final void trackLineItemEnd(String gameId, TrackingEventType linItemType, String lineItemId) {
        // Same mapping as trackLineItemStart but to the load event types; other ordinals send
        // nothing.
        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (linItemType.ordinal()) {
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOAD;
                break;
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOAD;
                break;
            default:
                break;
        }

        if (type != null) {
            // As in trackLineItemStart, lineItemId fills the ad unit id field.
            sendEvent(gameId, type, lineItemId, null, null, null);
        }
    }

    @Override
    public final void trackRequestFailure(String gameId, String adUnitId, String url, int httpStatusCode) {

        Map<String, Integer> intTags = new HashMap<>();
        // The status code is always sent, whatever its value, because integer tags are not
        // filtered.
        intTags.put(STATUS_CODE, httpStatusCode);

        Map<String, String> tags = new HashMap<>();
        // A null or empty url is dropped by sendEvent, so only STATUS_CODE may remain.
        tags.put(URL, url);

        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_INSTANTIATION_SERVICE_HTTP_ERROR, adUnitId, null, tags, intTags);
    }

    @Override
    public final void setInstallationId(String installationId) {
        // Read on each later sendEvent; events already sent keep whatever id was present at their
        // time.
        this.installationId = installationId;
    }

    @Override
    public final void trackImpression(String gameId,
                                      String adUnitId,
                                      String configurationId,
                                      String url,
                                      String exception,
                                      int httpStatusCode) {
        Map<String, String> tags = new HashMap<>();
        tags.put(URL, url);
        // exception may be null; sendEvent removes such entries, so the event may carry only URL
        // or no string tags.
        tags.put(ERROR_MESSAGE, exception);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(STATUS_CODE, httpStatusCode);

        sendEvent(gameId,
                DiagnosticEventType.EVENT_TYPE_TRACKING_SERVICE_HTTP_ERROR,
                adUnitId, configurationId, tags, intTags);
    }

    @Override
    public final void trackLoadError(String gameId,
                                     TrackingEventType eventType,
                                     String adUnitId,
                                     String configurationId,
                                     LoadError error,
                                     long timeToLoadDuration) {
        Map<String, String> tags = new HashMap<>();
        // String concatenation: the suffix is error's toString(), so a null error yields
        // LOAD_ERROR_null rather than an exception.
        tags.put(ERROR_TYPE, "LOAD_ERROR_" + error);

        Map<String, Integer> intTags = new HashMap<>();
        // Built before the event type is chosen, so this work is also done when nothing ends up
        // sent.
        intTags.put(AD_UNIT_FAILED_TO_LOAD_TIME_MS, (int) com.google.android.material.shape.e.a(timeToLoadDuration));

        // Ordinals other than 1 and 2 leave this null, and the load error is then not reported.
        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (eventType.ordinal()) {
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOAD_FAILED;
                break;
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOAD_FAILED;
                break;
            default:
                break;
        }

        if (type != null) {
            sendEvent(gameId, type, adUnitId, configurationId, tags, intTags);
        }
    }

    @Override
    public final void trackAdUnitLoaded(String gameId,
                                        TrackingEventType eventType,
                                        String adUnitId,
                                        String configurationId,
                                        AdNetwork adNetwork,
                                        String lineItemId,
                                        Enums.UsageType usageType,
                                        long timeToLoadDuration) {
        Map<String, String> tags = new HashMap<>();
        // usageTypeName is called unguarded here, so usageType must not be null.
        tags.put(USAGE_TYPE, usageTypeName(usageType));
        // lineItemId travels as a tag, while adUnitId fills the event's ad unit id field.
        tags.put(LINE_ITEM_ID, lineItemId);
        putAdapterInfo(tags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(AD_UNIT_LOADED_TIME_MS, (int) com.google.android.material.shape.e.a(timeToLoadDuration));

        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (eventType.ordinal()) {
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_LOADED;
                break;
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_LOADED;
                break;
            default:
                break;
        }

        if (type != null) {
            sendEvent(gameId, type, adUnitId, configurationId, tags, intTags);
        }
    }

    @Override
    public final void trackAdapterLoadError(String gameId,
                                            String adUnitId,
                                            String lineItemId,
                                            String configurationId,
                                            AdNetwork adNetwork,
                                            AdapterLoadError error,
                                            String exception,
                                            long timeToLoadDuration) {
        Map<String, String> tags = new HashMap<>();
        // As in trackLoadError, a null error still yields a tag, here ADAPTER_LOAD_ERROR_null.
        tags.put(ERROR_TYPE, "ADAPTER_LOAD_ERROR_" + error);
        tags.put(ERROR_MESSAGE, exception);
        tags.put(LINE_ITEM_ID, lineItemId);
        // Adapter tags are added last, but they use their own keys, so they cannot overwrite
        // ERROR_TYPE, ERROR_MESSAGE or LINE_ITEM_ID.
        putAdapterInfo(tags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(ADAPTER_FAILED_TO_LOAD_TIME_MS, (int) com.google.android.material.shape.e.a(timeToLoadDuration));

        sendEvent(gameId,
                DiagnosticEventType.EVENT_TYPE_ADAPTER_LOAD_FAILED,
                adUnitId, configurationId, tags, intTags);
    }

    @Override
    public final void trackHeaderBiddingTokenFailed(String gameId,
                                                   String lineItemId,
                                                   AdNetwork adNetwork,
                                                   HeaderBiddingTokenError error,
                                                   String exception,
                                                   long timeTaken) {
        Map<String, String> tags = new HashMap<>();
        putAdapterInfo(tags, adNetwork);
        // The error tags use keys putAdapterInfo never writes, so order against the adapter info
        // does not matter.
        tags.put(ERROR_TYPE, "HEADER_BIDDING_TOKEN_ERROR_" + error);
        tags.put(ERROR_MESSAGE, exception);
        Map<String, Integer> intTags = new HashMap<>();
        intTags.put(TOKEN_OPERATION_TIME_ELAPSED_IN_MILLISECONDS, (int) timeTaken);

        // lineItemId fills the ad unit id field, and the missing configuration id becomes
        // ZERO_UUID.
        sendEvent(gameId, DiagnosticEventType.EVENT_TYPE_GET_HB_TOKEN_FAILED, lineItemId, null, tags, intTags);
    }

    @Override
    public final void trackAdRequestSent(String gameId,
                                         TrackingEventType eventType,
                                         String adUnitId,
                                         String configurationId,
                                         AdNetwork adNetwork,
                                         Enums.UsageType usage,
                                         long timeInterval) {
        Map<String, String> tags = new HashMap<>();
        // usage must not be null, since usageTypeName is called unguarded.
        tags.put(USAGE_TYPE, usageTypeName(usage));
        putAdapterInfo(tags, adNetwork);

        Map<String, Integer> intTags = new HashMap<>();
        // The interval is reported under the loaded-to-show key, so callers pass the time between
        // load and show.
        intTags.put(AD_UNIT_LOADED_TO_SHOW_TIME_MS, (int) com.google.android.material.shape.e.a(timeInterval));

        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (eventType.ordinal()) {
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_SHOW;
                break;
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_SHOW;
                break;
            default:
                break;
        }

        if (type != null) {
            sendEvent(gameId, type, adUnitId, configurationId, tags, intTags);
        }
    }

    @Override
    public final void trackShowError(String gameId,
                                     TrackingEventType eventType,
                                     String adUnitId,
                                     String configurationId,
                                     String lineItemId,
                                     AdNetwork adNetwork,
                                     Enums.UsageType usageType,
                                     ShowError error) {
        Map<String, String> tags = new HashMap<>();
        tags.put(LINE_ITEM_ID, lineItemId);
        tags.put(ERROR_TYPE, "SHOW_ERROR_" + error);
        // usageType must not be null here, as usageTypeName dereferences it.
        tags.put(USAGE_TYPE, usageTypeName(usageType));
        putAdapterInfo(tags, adNetwork);

        DiagnosticEventType type = null;

        // ordinal 1 is rewarded, 2 is interstitial
        switch (eventType.ordinal()) {
            case 1:
                type = DiagnosticEventType.EVENT_TYPE_REWARDED_ADUNIT_SHOW_FAILED;
                break;
            case 2:
                type = DiagnosticEventType.EVENT_TYPE_INTERSTITIAL_ADUNIT_SHOW_FAILED;
                break;
            default:
                break;
        }

        if (type != null) {
            // Show failures carry no integer tags.
            sendEvent(gameId, type, adUnitId, configurationId, tags, null);
        }
    }

    /**
     * Builds one DiagnosticsEvent from the caller's ids and tags plus SDK, device and session
     * data, then posts it asynchronously. stringTags is modified in place, so callers should not
     * reuse the map.
     */
    public final void sendEvent(String appId,
                                DiagnosticEventType eventType,
                                String adUnitId,
                                String configurationId,
                                Map<String, String> stringTags,
                                Map<String, Integer> intTags) {
        // Checked first, so a disabled tracker makes no device lookups and does no serialization
        // or network work.
        if (!enabled) {
            return;
        }

        // A null configurationId becomes ZERO_UUID; for example, trackParseFailure passes null,
        // and the event goes out with ZERO_UUID.
        String diagnosticConfigurationId
                = configurationId != null ? configurationId : ZERO_UUID;
        DiagnosticEvents.DiagnosticsEvent.Builder diagnosticEventBuilder =
                DiagnosticEvents.DiagnosticsEvent.newBuilder()
                        .setPlatform(Platform.PLATFORM_ANDROID)
                        .setSdkVersion(deviceInfoProvider.getSdkVersion());

        // A new snapshot is taken for every event, so the device and connectivity data are those
        // current at send time.
        DeviceInfoSnapshot snapshot = deviceInfoProvider.getDeviceInfoSnapshot();
        ConnectivityType connectivity = snapshot.connectivityType;
        // CELLULAR maps to NETWORK_TYPE_CELLULAR and WIFI to NETWORK_TYPE_WIFI; any other value,
        // including null, maps to NETWORK_TYPE_UNKNOWN.
        NetworkType networkType = connectivity != ConnectivityType.CELLULAR
                ? connectivity != ConnectivityType.WIFI ? NetworkType.NETWORK_TYPE_UNKNOWN
                : NetworkType.NETWORK_TYPE_WIFI
                : NetworkType.NETWORK_TYPE_CELLULAR;
        DiagnosticEvents.DiagnosticsEvent.DeviceInfo deviceInfo =
                DiagnosticEvents.DiagnosticsEvent.DeviceInfo.newBuilder()
                        .setMake(snapshot.make)
                        .setModel(snapshot.model)
                        .setApiLevel(String.valueOf(snapshot.apiLevel))
                        .setOsVersion(snapshot.osVersion)
                        .setNetworkType(networkType)
                        .build();

        diagnosticEventBuilder
                .setDeviceInfo(deviceInfo)
                .setMadeWithUnity(deviceInfoProvider.isMadeWithUnity())
                .setAppId(appId)
                .setEventType(eventType)
                .setTimestamp(com.google.android.material.shape.e.b())
                .setConfigurationResponseInstanceId(diagnosticConfigurationId)
                .setId(UUID.randomUUID().toString())
                .setSessionId(sessionInfo.a);

        // Optional fields are set only when a value is present; otherwise the builder's defaults
        // stay.
        if (adUnitId != null) {
            diagnosticEventBuilder.setAdUnitId(adUnitId);
        }
        if (installationId != null) {
            diagnosticEventBuilder.setInstallationId(installationId);
        }
        if (stringTags != null) {
            // Entries whose value is null or empty are removed through the iterator, which avoids
            // ConcurrentModificationException. Example: {URL="", WATERFALL_ID="w1"} becomes
            // {WATERFALL_ID="w1"}.
            Iterator iter = stringTags.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
                if (entry.getValue() == null || entry.getValue().isEmpty()) {
                    iter.remove();
                }
            }
            // If every entry was filtered out, no string tags are added.
            if (stringTags.size() > 0) {
                diagnosticEventBuilder.putAllStringTags(stringTags);
            }
        }
        if (intTags != null && intTags.size() > 0) {
            diagnosticEventBuilder.putAllIntTags(intTags);
        }

        // Exceptions from building, serializing or handing off the event are logged, not thrown;
        // failures earlier, such as in the device info lookups, are not caught here.
        try {
            DiagnosticEvents.DiagnosticsEvent diagnosticEvent = diagnosticEventBuilder.build();
            // The serialized bytes go to the diagnostics service's /api/v2/diagnostic path, and
            // DiagnosticEventCallback gets the event type so it can report the outcome for that
            // type.
            eventSender.sendAsync(diagnosticEvent.toByteArray(),
                    com.unity3d.mediation.MediationUrls.diagnosticsService + "/api/v2/diagnostic",
                    new DiagnosticEventCallback(eventType));
        } catch (Exception e) {
            Logger.severe("Send Diagnostic Event Exception: ", e);
        }
    }

    /**
     * Looks up the adapter registered for adNetwork; if there is none, the map is left unchanged,
     * and null versions put here are later dropped by sendEvent.
     */
    public final void putAdapterInfo(Map<String, String> tags, AdNetwork adNetwork) {
        AdapterInfo info = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(adNetwork);
        if (info != null) {
            tags.put(AD_NETWORK_NAME, com.google.android.material.shape.e.d(info.adNetwork));
            tags.put(ADAPTER_VERSION, info.adapterVersion);
            tags.put(AD_NETWORK_SDK_VERSION, info.sdkVersion);
        }
    }

    /**
     * Maps ordinal 2 to USAGE_TYPE_HEADER_BIDDER, 1 to USAGE_TYPE_TRADITIONAL and any other
     * ordinal to USAGE_TYPE_UNKNOWN; a null type throws on the ordinal() call.
     */
    public final String usageTypeName(Enums.UsageType type) {
        switch (type.ordinal()) {
            case 2:
                return USAGE_TYPE_HEADER_BIDDER;
            case 1:
                return USAGE_TYPE_TRADITIONAL;
        }
        return USAGE_TYPE_UNKNOWN;
    }
}
