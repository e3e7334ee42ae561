/*
 * A single-method callback invoked with no arguments when an ad loads.
 */
package com.unity3d.mediation.ad;

public interface AdLoadCallback {

    void onAdLoaded();
}
