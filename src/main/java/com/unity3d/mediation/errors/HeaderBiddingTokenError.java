/*
 * Three reasons a header bidding token fetch can fail, reported to listeners.
 */
package com.unity3d.mediation.errors;

public enum HeaderBiddingTokenError {
    AD_NETWORK_INITIALIZING,
    AD_NETWORK_FAILED_TO_INITIALIZE,
    NO_TOKEN
}
