package com.unity3d.mediation;

/**
 * The user's consent under one privacy law.
 */
public enum ConsentStatus {
    UNKNOWN,
    GIVEN,
    REFUSED
}
