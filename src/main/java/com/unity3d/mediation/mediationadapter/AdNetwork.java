package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

// The SDK's ad networks, named as the instantiation service names them.
public enum AdNetwork {
    UNITY,
    IRONSOURCE,
    ADMOB;

    public Enums.AdNetworkName asInitializationAdNetworkEnum() {
        return Enums.AdNetworkName.valueOf(name());
    }
}
