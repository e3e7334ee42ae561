package com.unity3d.mediation;

// Order matters: SdkInitializationManager queues listeners at ordinals 0 and 1 and calls them at once at 2.
public enum InitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
