package com.unity3d.mediation;

/**
 * Read-only view of initialization status plus listener registration.
 */
public interface SdkInitializer {

    String getStateName();

    String getInstallationId();

    void addInitializationListener(IInitializationListener listener);
}
