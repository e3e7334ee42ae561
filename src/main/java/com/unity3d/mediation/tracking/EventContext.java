package com.unity3d.mediation.tracking;

// What the tracking events of one ad load carry about its configuration.
public interface EventContext {

    String getSessionId();

    String getConfigurationResponseInstanceId();

    int getConfigVersion();

    String getWaterfallId();

    String getAbVariantId();
}
