package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.errors.AdapterInitializationError;

// Result of a network adapter's initialisation.
public interface IMediationInitializationListener {

    void onInitialized();

    void onInitializationFailed(AdapterInitializationError error, String message);
}
