/*
 * Adds nothing to IInitializationListener; it only gives that contract a more specific type.
 */
package com.unity3d.mediation;

public interface InitializationCompleteListener extends IInitializationListener {
}
