/*
 * The two reasons an adapter initialization failure is reported with.
 */
package com.unity3d.mediation.errors;

public enum AdapterInitializationError {
    ADAPTER_NOT_FOUND,
    ADAPTER_INITIALIZATION_FAILURE
}
