/*
 * Holds SDK initialization state and the listeners waiting on it, and builds initialization
 * adapter wrappers from configured adapter classes. State sits in an AtomicReference starting at
 * UNINITIALIZED, with stateName kept as a separate string for getStateName. Listeners added at
 * state ordinal 0 or 1 are queued, then run and discarded by notifyInitializationComplete; after
 * the initialized step they run at once instead. createAdapter wraps the network's adapter from
 * MediationAdaptersManager, or yields null on IllegalArgumentException.
 */
package com.unity3d.mediation;

import android.content.Context;

import com.unity3d.mediation.instantiationservice.InstantiationService;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;
import com.unity3d.mediation.logger.Logger;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;
import com.unity3d.mediation.tracking.AdEventReporter;
import com.unity3d.mediation.tracking.MediationTrackingListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

public final class SdkInitializationManager implements SdkInitializer {

    public final AtomicReference<InitializationState> state;
    /**
     * Separate plain field from state, so any change to state must also set this or getStateName
     * reports the old name.
     */
    public String stateName;
    public final AdapterFactory adapterFactory;
    public final Context context;
    public final ArrayList<IInitializationListener> listeners;
    public final ExecutorService executor;
    public final TokenProvider tokenProvider;
    public final MediationTrackingListener tracker;
    public final AdEventReporter eventTracker;
    public final Object injector;
    public final InstantiationService configurationService;
    /**
     * Stays null until assigned; getInstallationId returns it as is.
     */
    public String installationId;
    public final SdkComponent sdkComponent;
    public AdapterInitializer adapterInitializer;

    public SdkInitializationManager(
            SdkComponent sdkComponent,
            InstantiationService configurationService,
            TokenProvider tokenProvider,
            AdEventReporter eventTracker,
            MediationTrackingListener tracker,
            AdapterFactory adapterFactory,
            Object injector,
            ExecutorService executor,
            Context context
    ) {
        this.sdkComponent = sdkComponent;
        this.configurationService = configurationService;
        this.tokenProvider = tokenProvider;
        this.eventTracker = eventTracker;
        this.tracker = tracker;
        this.adapterFactory = adapterFactory;
        this.injector = injector;
        // Fails fast with NullPointerException at construction if no executor is given.
        this.executor = Objects.requireNonNull(executor);
        this.context = context;
        listeners = new ArrayList<>();
        // guaranteed initial state
        state = new AtomicReference<>(InitializationState.UNINITIALIZED);
        stateName = InitializationState.UNINITIALIZED.name();
    }

    @Override
    public String getStateName() {
        return stateName;
    }

    @Override
    public String getInstallationId() {
        return installationId;
    }

    @Override
    public void addInitializationListener(IInitializationListener listener) {
        // Switches on the enum ordinal, so reordering InitializationState constants changes which
        // branch runs; an ordinal outside 0 to 2 matches no case and the listener is silently
        // dropped.
        switch (state.get().ordinal()) {
            case 2: {
                // If step initialized has been reached previously, invoke initialization
                // code immediately, and do not add a listener.
                InitializationCompleteListener initializationCompleteListener = (InitializationCompleteListener) listener;
                // Runs on the caller's thread and the listener is never stored.
                initializationCompleteListener.onInitializationComplete();
                break;
            }
            case 0:
            case 1: {
                // Queued until notifyInitializationComplete runs; the same listener added twice is
                // stored twice and later called twice.
                listeners.add(listener);
            }
        }
    }

    public void notifyInitializationComplete() {
        // Listeners are called in the order they were added.
        for (IInitializationListener listener : listeners) {
            listener.onInitializationComplete();
        }

        // Clear all listeners after all invocations are complete.
        listeners.clear();
    }

    /**
     * Returns null rather than throwing when the network lookup or adapter retrieval throws
     * IllegalArgumentException, so callers must check for null; other exceptions propagate.
     */
    public InitializationAdapter createAdapter(AdapterFactory adapterFactory, Sdk.InitializationResponse.AdapterClass adapterClass) {
        InitializationAdapter adapter = null;
        try {
            AdNetwork adNetwork = com.google.android.material.shape.e.l(adapterClass.getAdnetworkName());
            IMediationInitializationAdapter initializationAdapter = MediationAdaptersManager.INSTANCE.getInitializationAdapterForAdNetwork(adNetwork);
            adapter = new InitializationAdapterWrapper(adapterFactory, initializationAdapter, adNetwork);
        } catch (IllegalArgumentException exception) {
            // Logged only at fine level, so apart from the null result the failure leaves no other
            // trace.
            String message = "AdapterFactory.getAdapter(" + adapterClass.getAdnetworkName().name() + ") failed with exception " + exception.getMessage();
            Logger.fine(message);
        }
        return adapter;
    }
}
