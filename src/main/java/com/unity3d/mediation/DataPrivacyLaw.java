package com.unity3d.mediation;

/**
 * The privacy laws a consent is given under.
 */
public enum DataPrivacyLaw {
    CCPA,
    GDPR,
    PIPLAdPersonalization,
    PIPLDataTransport
}
