/*
 * A process-wide singleton registry that maps each AdNetwork to its initialization adapter and its
 * AdapterInfo. Concurrent maps let registration and lookups run on different threads.
 */
package com.unity3d.mediation.mediationadapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediationAdaptersManager {
    public static final MediationAdaptersManager INSTANCE = new MediationAdaptersManager();

    private final Map<AdNetwork, IMediationInitializationAdapter> adapters = new ConcurrentHashMap<>();
    private final Map<AdNetwork, AdapterInfo> infos = new ConcurrentHashMap<>();

    private MediationAdaptersManager() {
    }

    public void registerAdapter(AdapterInfo info, IMediationInitializationAdapter adapter) {
        // A second registration for the same network replaces both entries.
        infos.put(info.adNetwork, info);
        adapters.put(info.adNetwork, adapter);
    }

    public IMediationInitializationAdapter getInitializationAdapterForAdNetwork(AdNetwork adNetwork) {
        IMediationInitializationAdapter adapter = adapters.get(adNetwork);
        if (adapter == null) {
            // A missing adapter throws IllegalArgumentException, whereas getInfoForAdNetwork
            // returns null for a missing network.
            throw new IllegalArgumentException("No adapter bundled for " + adNetwork);
        }
        return adapter;
    }

    public AdapterInfo getInfoForAdNetwork(AdNetwork adNetwork) {
        return infos.get(adNetwork);
    }
}
