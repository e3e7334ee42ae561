/*
 * Carries one ad network's adapter settings: the network's name in the instantiation service's
 * enum, a token, free-form string extras, and the adapter and network SDK version strings, all
 * stored in final fields exactly as passed.
 */
package com.unity3d.mediation.instantiationservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

import java.util.Map;

public final class AdapterConfig {
    public final Enums.AdNetworkName adNetworkName;
    public final String token;
    public final Map<String, String> extras;
    public final String adapterVersion;
    public final String adNetworkSdkVersion;

    public AdapterConfig(Enums.AdNetworkName adNetworkName, String token, Map<String, String> extras,
                         String adapterVersion, String adNetworkSdkVersion) {
        this.adNetworkName = adNetworkName;
        this.token = token;
        this.extras = extras;
        this.adapterVersion = adapterVersion;
        this.adNetworkSdkVersion = adNetworkSdkVersion;
    }
}
