package com.unity3d.mediation;

/**
 * The base URLs of the services the SDK talks to. Tests and the example point them at a server on this machine.
 */
public final class MediationUrls {
    /** Instantiation service; the client appends /initialize and /waterfall. */
    public static String instantiationService = "https://api.example/v1";
    /** Tracking service; the event tracker appends /api/v1/&lt;kind&gt;event. */
    public static String trackingService = "https://events.example";
    /** Diagnostics service; the diagnostics tracker appends /api/v2/diagnostic. */
    public static String diagnosticsService = "https://mediation-tracking.prd.mz.internal.unity3d.com";

    private MediationUrls() {
    }
}
