/*
 * Lists the two ad states; BaseAdUnit's state machine starts at UNLOADED.
 */
package com.unity3d.mediation;

public enum AdState {
    UNLOADED,
    LOADED
}
