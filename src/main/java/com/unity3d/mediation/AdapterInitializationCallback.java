/*
 * Relays an adapter's initialization outcome: each callback first writes the matching AdapterState
 * into the wrapper's atomic state and only then forwards its arguments to the listener, so when
 * the listener runs, getState already returns the new state.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.errors.AdapterInitializationError;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;

public final class AdapterInitializationCallback implements IMediationInitializationListener {
    public final InitializationAdapterWrapper wrapper;
    public final AdapterInitializeListener listener;

    public AdapterInitializationCallback(InitializationAdapterWrapper wrapper, AdapterInitializeListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void onInitialized() {
        wrapper.state.set(AdapterState.INITIALIZED);
        listener.onInitialized();
    }

    @Override
    public void onInitializationFailed(AdapterInitializationError error, String message) {
        // Failure resets the state to UNINITIALIZED, whatever it was before.
        wrapper.state.set(AdapterState.UNINITIALIZED);
        listener.onInitializationFailed(error, message);
    }
}
