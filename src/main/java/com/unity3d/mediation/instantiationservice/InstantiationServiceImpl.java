/*
 * Builds protobuf requests for the instantiation service's waterfall and initialize endpoints,
 * sends them through the shared HTTP sender and parses the binary replies. requestConfiguration
 * gathers consent, advertising id, device details, adapter entries and platform flags into one
 * ConfigurationRequest. It waits out a per-game, per-ad-unit backoff read from the shared
 * BackoffStore before sending. It clears that backoff on any HTTP call that returns without
 * throwing, and records a failure only on a 404. Both request methods turn every failure into an
 * IOException after reporting it to the event tracker, and toPermissionStatus maps consent values
 * for both.
 */
package com.unity3d.mediation.instantiationservice;

import com.google.android.play.core.internal.f;
import com.google.protobuf.InvalidProtocolBufferException;
import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.MediationUrls;
import com.unity3d.mediation.deviceinfo.ConnectivityType;
import com.unity3d.mediation.deviceinfo.DeviceDetails;
import com.unity3d.mediation.deviceinfo.DeviceInfo;
import com.unity3d.mediation.deviceinfo.DeviceType;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.retrymanager.BackoffStore;
import com.unity3d.mediation.tracking.MediationTrackingListener;
import com.unity3d.mediation.tracking.UploadCallbacks;
import com.unity3d.mediation.utilities.AdvertisingIdProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.Response;

/**
 * The Instantiation Service client. An {@link UploadCallbacks} is used to transmit all requests.
 */
public final class InstantiationServiceImpl implements InstantiationService {
    /**
     * Both request methods send through this one sender, passing serialized protobuf bytes and the
     * endpoint URL.
     */
    public final UploadCallbacks httpSender;
    public final f sessionInfo;
    /**
     * Receives parse failures and request failures, with the HTTP status or 0, before each wrapped
     * IOException is thrown.
     */
    public final MediationTrackingListener eventTracker;
    public final AdvertisingIdProvider utilities;
    public final DeviceInfo deviceInfoProvider;
    /**
     * Shared across calls and threads; its entries map is read under the store's own monitor in
     * requestConfiguration.
     */
    public final BackoffStore backoffStore;

    /**
     * @param httpSender      The {@link UploadCallbacks} to be used sending requests
     * @param sessionInfo     Holder of the current session id
     * @param eventTracker    The {@link MediationTrackingListener} to be used for tracking events
     * @param utilities       Provider of the advertising id
     * @param deviceInfoProvider A provider for querying device information
     * @param backoffStore The backoff store to persist backoff attempts and support exponential
     *                     backoff retries
     */
    public InstantiationServiceImpl(
            UploadCallbacks httpSender,
            f sessionInfo,
            MediationTrackingListener eventTracker,
            AdvertisingIdProvider utilities,
            DeviceInfo deviceInfoProvider, BackoffStore backoffStore
    ) {
        // References are stored as given, with no null checks, so a null collaborator fails only
        // when a request first uses it.
        this.httpSender = httpSender;
        this.sessionInfo = sessionInfo;
        this.eventTracker = eventTracker;
        this.utilities = utilities;
        this.deviceInfoProvider = deviceInfoProvider;
        this.backoffStore = backoffStore;
    }

    @Override
    public final Sdk.ConfigurationResponse requestConfiguration(
            String gameId,
            String adUnitId,
            String bundleId,
            ArrayList<AdapterConfig> adapterConfigs,
            Map<DataPrivacyLaw, ConsentStatus> consents,
            boolean limitAdTracking,
            String installationId) throws IOException {
        // Prefix for every IOException this method rethrows, so callers see which endpoint failed.
        final String errorMessage = "Request to " + MediationUrls.instantiationService + "/waterfall failed due to ";
        final Sdk.ConfigurationRequest.PlatformInformation platformInformation =
                Sdk.ConfigurationRequest.PlatformInformation.newBuilder()
                        .setAndroidInformation(
                                Sdk.ConfigurationRequest.PlatformInformation.AndroidInformation.newBuilder()
                                        .setUsesClearTextTraffic(deviceInfoProvider.usesCleartextTraffic())
                                        .build()
                        )
                        .build();
        Sdk.ConfigurationRequest.Builder configurationRequestBuilder =
                Sdk.ConfigurationRequest.newBuilder()
                        .setAppId(gameId)
                        .setPlatform(Enums.Platform.ANDROID)
                        .setSessionId(sessionInfo.a)
                        .setSdkVersion("0.4.0");

        // The consents map itself must be non-null; a law missing from it yields null here, which
        // toPermissionStatus turns into UNKNOWN.
        final ConsentStatus ccpaStatus = consents.get(DataPrivacyLaw.CCPA);
        final ConsentStatus gdprStatus = consents.get(DataPrivacyLaw.GDPR);
        final ConsentStatus piplPersonalizationStatus = consents.get(DataPrivacyLaw.PIPLAdPersonalization);
        final ConsentStatus piplDataTransportStatus = consents.get(DataPrivacyLaw.PIPLDataTransport);
        Sdk.ConfigurationRequest.PrivacyInformation.LawConsent lawConsent = Sdk.ConfigurationRequest.PrivacyInformation.LawConsent.newBuilder()
                .setCcpa(toPermissionStatus(ccpaStatus))
                .setGdpr(toPermissionStatus(gdprStatus))
                .setPiplPersonalization(toPermissionStatus(piplPersonalizationStatus))
                .setPiplSharingOutsideChina(toPermissionStatus(piplDataTransportStatus))
                .build();
        Sdk.ConfigurationRequest.PrivacyInformation.Builder builder = Sdk.ConfigurationRequest.PrivacyInformation.newBuilder().setLawConsent(lawConsent);

        // The advertising id is sent only when one is available and the caller has not asked to
        // limit ad tracking.
        String ifa = utilities.getAdvertisingId();
        if (ifa != null && !limitAdTracking) {
            builder.setIfa(ifa);
        }

        configurationRequestBuilder
                .setPrivacyInformation(builder.build())
                .setAdUnitId(adUnitId);
        final DeviceDetails deviceInfo = deviceInfoProvider.getDeviceDetails();

        final ConnectivityType connectivityType = deviceInfo.connectivityType;
        // CELLULAR and WIFI map to their protobuf counterparts; any other connectivity value,
        // ethernet or none alike, becomes NETWORK_TYPE_UNKNOWN.
        final Enums.NetworkType networkType = connectivityType != ConnectivityType.CELLULAR
                ? connectivityType != ConnectivityType.WIFI ? Enums.NetworkType.NETWORK_TYPE_UNKNOWN : Enums.NetworkType.NETWORK_TYPE_WIFI
                : Enums.NetworkType.NETWORK_TYPE_CELLULAR;
        final DeviceType deviceType = deviceInfo.deviceType;
        // PHONE, TABLET and TV map directly; any other device type falls through to
        // DEVICE_TYPE_UNKNOWN.
        final Enums.DeviceType deviceTypeValue = deviceType != DeviceType.PHONE
                ? deviceType != DeviceType.TABLET ? deviceType != DeviceType.TV ? Enums.DeviceType.DEVICE_TYPE_UNKNOWN : Enums.DeviceType.DEVICE_TYPE_TV
                : Enums.DeviceType.DEVICE_TYPE_TABLET
                : Enums.DeviceType.DEVICE_TYPE_PHONE;

        final Sdk.ConfigurationRequest.DeviceInformation deviceInformation = Sdk.ConfigurationRequest.DeviceInformation
                .newBuilder()
                .setMake(deviceInfo.make)
                .setModel(deviceInfo.model)
                .setApiLevel(String.valueOf(deviceInfo.apiLevel))
                .setOsVersion(deviceInfo.osVersion)
                .setNetworkType(networkType)
                .setDisplayHeightPx(deviceInfo.displayHeightPx)
                .setDisplayWidthPx(deviceInfo.displayWidthPx)
                .setUserAgent(deviceInfo.userAgent)
                .setLanguage(deviceInfo.language)
                .setDeviceType(deviceTypeValue)
                .build();

        configurationRequestBuilder.setDeviceInformation(deviceInformation).setPlatformInformation(platformInformation);
        // An empty bundle id is treated the same as null and leaves the field unset.
        if (bundleId != null && !bundleId.isEmpty()) {
            configurationRequestBuilder.setBundleId(bundleId);
        }

        // A null list sends no adapter entries; an empty list also adds none.
        if (adapterConfigs != null) {
            List<Sdk.ConfigurationRequest.AdapterConfiguration> adapterConfigurations = new ArrayList<>();
            for (AdapterConfig adapterConfig : adapterConfigs) {
                // Each adapter's name, versions, token and extras are copied field by field,
                // keeping the list's order in the request.
                Sdk.ConfigurationRequest.AdapterConfiguration aConfig =
                        Sdk.ConfigurationRequest.AdapterConfiguration.newBuilder()
                                .setAdnetworkName(adapterConfig.adNetworkName)
                                .setAdNetworkSdkVersion(adapterConfig.adNetworkSdkVersion)
                                .setAdNetworkAdapterVersion(adapterConfig.adapterVersion)
                                .setToken(adapterConfig.token)
                                .putAllExtra(adapterConfig.extras)
                                .build();
                adapterConfigurations.add(aConfig);
            }
            configurationRequestBuilder.addAllAdapterConfigs(adapterConfigurations);
        }

        // Protobuf builders reject null strings, so installationId is set only when present.
        if (null != installationId) {
            configurationRequestBuilder.setInstallationId(installationId);
        }

        Sdk.ConfigurationRequest configurationRequest = configurationRequestBuilder.build();

        // Exponential backoff per game and ad unit: 2^attempts seconds, capped at 30 seconds,
        // minus the time already passed since the stored timestamp.
        final String backoffKey = "https://api.example/v1" + gameId + adUnitId;
        long waitTimeMs;
        // The wait is computed while holding the store's monitor. No entry means no wait.
        // Otherwise the wait is 2^attempts seconds capped at 30, minus the time since the stored
        // timestamp, floored at 0. For example, 3 attempts with the timestamp 2000 ms ago gives
        // 8000 - 2000 = 6000 ms, and 5 attempts gives 32 s, capped to 30000 ms.
        synchronized (backoffStore) {
            Pair<Integer, Long> backoffEntry = backoffStore.entries.get(backoffKey);
            if (backoffEntry == null) {
                waitTimeMs = 0L;
            } else {
                int attempts = backoffEntry.getFirst();
                long backoffSeconds = (long) Math.pow(2.0, attempts);
                waitTimeMs = Math.max(0L,
                        TimeUnit.SECONDS.toMillis(backoffSeconds > 30L ? 30L : backoffSeconds)
                                - (System.currentTimeMillis() - backoffEntry.getSecond()));
            }
        }

        // Declared outside the try so the catch blocks can read its status code and the finally
        // block can close it.
        Response httpResponse = null;
        try {
            if (waitTimeMs > 0) {
                Logger.info("Load for " + adUnitId + " has been queued with a " + waitTimeMs + " ms delay.");
            }
            // Blocks the calling thread for the computed delay; a zero delay returns at once.
            Thread.sleep(waitTimeMs);

            httpResponse = httpSender.executeRequest(configurationRequest.toByteArray(), MediationUrls.instantiationService + "/waterfall");
            // A null response is turned into an IOException so it is tracked below with status 0.
            if(null == httpResponse) {
                throw new IOException("Configuration http response was null.");
            } else if (!httpResponse.isSuccessful() && null != httpResponse.body()) {
                throw new IOException("Instantiation Service configuration request failed with http status code " + httpResponse.code() + " and server response: " + httpResponse.body().string());
            }

            // Runs after the HTTP call returned without throwing, before parsing, so a later parse
            // failure leaves the backoff cleared rather than recorded.
            backoffStore.clear(backoffKey);

            return Sdk.ConfigurationResponse.parseFrom(httpResponse.body().bytes());
        } catch (InvalidProtocolBufferException e) {
            eventTracker.trackParseFailure(gameId, adUnitId);
            throw new IOException(errorMessage + e);
        } catch (IOException e) {
            // Only a 404 adds a backoff attempt; other status codes and transport errors with no
            // response leave the backoff entry as it was.
            if (httpResponse != null) {
                eventTracker.trackRequestFailure(gameId, adUnitId, MediationUrls.instantiationService + "/waterfall", httpResponse.code());
                if(httpResponse.code() == 404) {
                    backoffStore.recordFailure(backoffKey);
                }
            } else {
                eventTracker.trackRequestFailure(gameId, adUnitId, MediationUrls.instantiationService + "/waterfall", 0);
            }
            throw new IOException(errorMessage + e);
        } catch (InterruptedException e) {
            Logger.severe("Instantiation Service thread was interrupted ", e);
            Thread.currentThread().interrupt();
            throw new IOException(errorMessage);
        } finally {
            // Closing happens on every path, including success, where the body bytes have already
            // been read in full by parseFrom.
            if (null != httpResponse) {
                httpResponse.close();
            }
        }
    }

    /**
     * Follows the same send, check, parse and track sequence as requestConfiguration, but has no
     * backoff wait and sends only app, platform, consent and installation fields.
     */
    @Override
    public final Sdk.InitializationResponse requestInitialization(String gameId, String installationId, Map<DataPrivacyLaw, ConsentStatus> consents) throws IOException {

        Sdk.InitializationRequest.Builder requestBuilder = Sdk.InitializationRequest.newBuilder()
                .setAppId(gameId)
                .setPlatform(Enums.Platform.ANDROID)
                .setSessionId(sessionInfo.a)
                .setSdkVersion("0.4.0");

        final ConsentStatus ccpaStatus = consents.get(DataPrivacyLaw.CCPA);
        final ConsentStatus gdprStatus = consents.get(DataPrivacyLaw.GDPR);
        final ConsentStatus piplPersonalizationStatus = consents.get(DataPrivacyLaw.PIPLAdPersonalization);
        final ConsentStatus piplDataTransportStatus = consents.get(DataPrivacyLaw.PIPLDataTransport);
        Sdk.InitializationRequest.PrivacyInformation.LawConsent lawConsent = Sdk.InitializationRequest.PrivacyInformation.LawConsent.newBuilder()
                .setCcpa(toPermissionStatus(ccpaStatus))
                .setGdpr(toPermissionStatus(gdprStatus))
                .setPiplPersonalization(toPermissionStatus(piplPersonalizationStatus))
                .setPiplSharingOutsideChina(toPermissionStatus(piplDataTransportStatus))
                .build();

        requestBuilder.setPrivacyInformation(
                Sdk.InitializationRequest.PrivacyInformation.newBuilder()
                .setLawConsent(lawConsent)
                .build()
        );

        if (null != installationId) {
            requestBuilder.setInstallationId(installationId);
        }

        // Prefix shared by every IOException rethrown below, naming the initialize endpoint.
        final String errorMessage = "Request to " + MediationUrls.instantiationService + "/initialize failed due to ";
        Response httpResponse = null;
        try {
            httpResponse = httpSender.executeRequest(
                    requestBuilder.build().toByteArray(), MediationUrls.instantiationService + "/initialize");

            // A null response becomes an IOException here, so the catch below reports it with
            // status 0.
            if(null == httpResponse) {
                throw new IOException("Configuration http response was null.");
            } else if (!httpResponse.isSuccessful() && null != httpResponse.body()) {
                throw new IOException("Instantiation Service initialization request failed with http status code " + httpResponse.code() + " and server response: " + httpResponse.body().string());
            }

            return Sdk.InitializationResponse.parseFrom(httpResponse.body().bytes());
        } catch (InvalidProtocolBufferException e) {
            eventTracker.trackParseFailure(gameId, "00000000-0000-0000-0000-000000000000");
            throw new IOException(errorMessage + e);
        } catch (IOException e) {
            // Unlike the waterfall path, no status code here touches the backoff store.
            if (httpResponse != null) {
                eventTracker.trackRequestFailure(gameId, "00000000-0000-0000-0000-000000000000", MediationUrls.instantiationService + "/initialize", httpResponse.code());
            } else {
                eventTracker.trackRequestFailure(gameId, "00000000-0000-0000-0000-000000000000", MediationUrls.instantiationService + "/initialize", 0);
            }
            throw new IOException(errorMessage + e);
        } finally {
            if (null != httpResponse) {
                httpResponse.close();
            }
        }
    }

    /**
     * Maps by enum position, not by name. Null becomes UNKNOWN, ordinal 1 becomes GIVEN, ordinal 2
     * becomes REFUSED, and ordinal 0 or any later ordinal becomes UNKNOWN. Reordering
     * ConsentStatus's constants would change what every request reports.
     */
    public final Enums.PermissionStatus toPermissionStatus(ConsentStatus consentStatus){
        if(consentStatus == null) {
            return Enums.PermissionStatus.PERMISSION_STATUS_UNKNOWN;
        }

        int ordinal = consentStatus.ordinal();
        if (ordinal == 1) {
            return Enums.PermissionStatus.PERMISSION_STATUS_GIVEN;
        }
        if (ordinal == 2) {
            return Enums.PermissionStatus.PERMISSION_STATUS_REFUSED;
        }
        return Enums.PermissionStatus.PERMISSION_STATUS_UNKNOWN;
    }
}
