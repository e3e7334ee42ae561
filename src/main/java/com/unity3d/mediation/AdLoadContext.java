/*
 * Groups the ad unit, the configuration response and the load callback that make up one ad load
 * request context, in final fields set once by the constructor.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.ad.AdLoadCallback;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

public final class AdLoadContext implements AdRequestContext {
    public final BaseAdUnit adUnit;
    public final Sdk.ConfigurationResponse configuration;
    public final AdLoadCallback loadCallback;

    public AdLoadContext(BaseAdUnit adUnit, Sdk.ConfigurationResponse configuration, AdLoadCallback loadCallback) {
        this.adUnit = adUnit;
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }
}
