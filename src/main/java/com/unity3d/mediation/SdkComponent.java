/*
 * Empty marker interface; it declares no methods or constants for implementers.
 */
package com.unity3d.mediation;

public interface SdkComponent {

}
