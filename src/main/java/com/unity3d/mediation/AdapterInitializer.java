/*
 * Starts one ad network adapter's initialization and reports each stage to the tracking listener.
 * A missing adapter is reported as not found and the method stops there. Otherwise a start event
 * is tracked, header-bidder adapters are registered with the token provider, and the wrapper is
 * marked INITIALIZING before the network's initialize call. That call gets a callback that
 * forwards the outcome to an AdapterInitializeListener. The adapter passed in must be an
 * InitializationAdapterWrapper, because its state, parameters and factory context are reached
 * through casts.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.tracking.MediationTrackingListener;

import java.util.Map;

public final class AdapterInitializer {

    public final String initializationId;
    public final MediationTrackingListener tracker;
    public final TokenProvider adapterRegistry;

    public AdapterInitializer(
            String initializationId,
            MediationTrackingListener tracker,
            TokenProvider adapterRegistry
    ) {
        this.tracker = tracker;
        this.initializationId = initializationId;
        this.adapterRegistry = adapterRegistry;
    }

    public final void initializeAdapter(Sdk.InitializationResponse.AdapterClass adapterClass, InitializationAdapter adapter, Map<String, String> initializationParameters) {
        AdNetwork adNetwork = com.google.android.material.shape.e.l(adapterClass.getAdnetworkName());
        if (adapter == null) {
            String message = "Initialization adapter for the following SDK does not exist: " + adapterClass.getAdnetworkName().name() + ".";
            Logger.info(message);
            // Elapsed time is reported as 0 because no initialization was attempted.
            tracker.trackAdapterInitializationError(initializationId, adNetwork, initializationParameters, 0L, message, AdapterInitializationError.ADAPTER_NOT_FOUND);
            return;
        }

        tracker.trackAdapterInitializationStarted(initializationId, adNetwork, initializationParameters, adapterClass.getUsageType());

        // Only header bidders are registered, keyed by the network's initialization enum name, so
        // later token fetches can find them.
        if (adapterClass.getUsageType() == Enums.UsageType.HEADER_BIDDER) {
            adapterRegistry.registerAdapter(((InitializationAdapterWrapper) adapter).adNetwork.asInitializationAdNetworkEnum().name(), adapter);
        }

        AdapterInitializeListener adapterInitializeListener = new AdapterInitializeListener(initializationId, initializationParameters, adapter, tracker);

        InitializationAdapterWrapper wrapper = (InitializationAdapterWrapper) adapter;
        // State and parameters are set on the wrapper before initialize runs, so they are already
        // in place when the callback or a token fetch reads them.
        wrapper.state.set(AdapterState.INITIALIZING);
        wrapper.initializationParameters = initializationParameters;
        MediationAdapterConfiguration mediationAdapterConfiguration = new MediationAdapterConfiguration(initializationParameters, DataPrivacy.fromContext(wrapper.adapterFactory.context));
        wrapper.initializationAdapter.initialize(wrapper.adapterFactory.context, new AdapterInitializationCallback(wrapper, adapterInitializeListener), mediationAdapterConfiguration);
    }
}
