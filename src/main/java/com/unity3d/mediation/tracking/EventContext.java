/*
 * Read-only accessors for a session id, a configuration instance id, a config version, a waterfall
 * id and a variant id.
 */
package com.unity3d.mediation.tracking;

public interface EventContext {

    String getSessionId();

    String getConfigurationResponseInstanceId();

    int getConfigVersion();

    String getWaterfallId();

    String getAbVariantId();
}
