/*
 * Presents one ad network's initialization adapter through the InitializationAdapter interface.
 * Token fetches are forwarded to it, and the network is reported as the instantiation service's
 * enum. getState reads an atomic state that starts UNINITIALIZED and that
 * AdapterInitializationCallback updates when initialization ends.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class InitializationAdapterWrapper implements InitializationAdapter {
    public final AdapterFactory adapterFactory;
    public final IMediationInitializationAdapter initializationAdapter;
    public final AdNetwork adNetwork;
    public final AtomicReference<AdapterState> state = new AtomicReference<>(AdapterState.UNINITIALIZED);
    /**
     * Non-final and empty at first; getInitParameters hands out this same map, not a copy, so
     * changes made by either side are shared.
     */
    public Map<String, String> initializationParameters = new HashMap<>();

    public InitializationAdapterWrapper(AdapterFactory adapterFactory, IMediationInitializationAdapter initializationAdapter, AdNetwork adNetwork) {
        this.adapterFactory = adapterFactory;
        this.initializationAdapter = initializationAdapter;
        this.adNetwork = adNetwork;
    }

    @Override
    public void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener, long timeoutMillis) {
        // Only the listener is passed on, since the adapter's fetch method takes no timeout
        // parameter.
        initializationAdapter.fetchHeaderBiddingToken(listener);
    }

    @Override
    public Map<String, String> getInitParameters() {
        return initializationParameters;
    }

    @Override
    public Enums.AdNetworkName getAdNetworkName() {
        // Maps by constant name; for example, AdNetwork.ADMOB gives AdNetworkName.ADMOB.
        return adNetwork.asInitializationAdNetworkEnum();
    }

    @Override
    public AdapterState getState() {
        return state.get();
    }
}
