/*
 * A callback whose single method signals that initialization has completed.
 */
package com.unity3d.mediation;

public interface IInitializationListener {

    void onInitializationComplete();
}
