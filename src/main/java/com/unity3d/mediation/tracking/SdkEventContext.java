/*
 * Supplies event tracking with the session id and the configuration response's instance id, config
 * version, waterfall id and A/B variant id. Each getter except getSessionId reads the response on
 * every call, so a null configuration fails only when one of those getters runs.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

public final class SdkEventContext implements EventContext {
    public final String sessionId;
    public final Sdk.ConfigurationResponse configuration;

    public SdkEventContext(String sessionId, Sdk.ConfigurationResponse configuration) {
        this.sessionId = sessionId;
        this.configuration = configuration;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getConfigurationResponseInstanceId() {
        return configuration.getInstanceId();
    }

    @Override
    public int getConfigVersion() {
        return configuration.getConfigVersion();
    }

    @Override
    public String getWaterfallId() {
        return configuration.getWaterfallId();
    }

    @Override
    public String getAbVariantId() {
        return configuration.getAbVariantId();
    }
}
