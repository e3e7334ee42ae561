/*
 * Keeps the service base addresses in non-final static fields, so they can be reassigned at
 * runtime; the private constructor blocks instances.
 */
package com.unity3d.mediation;

public final class MediationUrls {
    public static String instantiationService = "https://api.example/v1";
    public static String trackingService = "https://events.example";
    public static String diagnosticsService = "https://mediation-tracking.prd.mz.internal.unity3d.com";

    private MediationUrls() {
    }
}
