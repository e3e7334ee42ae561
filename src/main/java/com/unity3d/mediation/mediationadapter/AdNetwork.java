/*
 * Networks an adapter can serve; conversion to the service enum matches constants by name and
 * throws when a name is absent.
 */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;

public enum AdNetwork {
    UNITY,
    IRONSOURCE,
    ADMOB;

    public Enums.AdNetworkName asInitializationAdNetworkEnum() {
        return Enums.AdNetworkName.valueOf(name());
    }
}
