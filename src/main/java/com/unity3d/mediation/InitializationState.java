/*
 * Three initialization states; their declaration order fixes their ordinal values.
 */
package com.unity3d.mediation;

public enum InitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
