/*
 * The privacy laws DataPrivacy reads; each constant's name is its preferences key.
 */
package com.unity3d.mediation;

public enum DataPrivacyLaw {
    CCPA,
    GDPR,
    PIPLAdPersonalization,
    PIPLDataTransport
}
