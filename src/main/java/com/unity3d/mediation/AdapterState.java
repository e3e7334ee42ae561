/*
 * Lifecycle states an initialization adapter reports through getState.
 */
package com.unity3d.mediation;

public enum AdapterState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
