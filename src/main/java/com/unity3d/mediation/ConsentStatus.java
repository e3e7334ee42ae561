/*
 * Consent answers per law; DataPrivacy falls back to UNKNOWN when none is saved.
 */
package com.unity3d.mediation;

public enum ConsentStatus {
    UNKNOWN,
    GIVEN,
    REFUSED
}
