/*
 * Reports an adapter's initialization result; AdapterInitializeListener implements it and forwards
 * both outcomes to tracking.
 */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;

public interface IMediationInitializationListener {

    void onInitialized();

    void onInitializationFailed(AdapterInitializationError error, String message);
}
