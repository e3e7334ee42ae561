/*
 * Describes a registered adapter by its network, adapter version and network SDK version;
 * MediationAdaptersManager keys it by network.
 */
package com.unity3d.mediation.mediationadapter;

public final class AdapterInfo {
    public final AdNetwork adNetwork;
    public final String adapterVersion;
    public final String sdkVersion;

    public AdapterInfo(AdNetwork adNetwork, String adapterVersion, String sdkVersion) {
        this.adNetwork = adNetwork;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
    }
}
