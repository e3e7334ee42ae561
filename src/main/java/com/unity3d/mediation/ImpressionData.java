/*
 * Provides a Builder whose public, mutable fields hold one impression's revenue, currency, line
 * item, ad source, ad unit and app details; strings start null and numbers zero until assigned.
 */
package com.unity3d.mediation;

public final class ImpressionData {

    public static final class Builder {
        public String currency;
        public double revenue;
        public long revenueMicros;
        public String adSourceName;
        public String lineItemId;
        public String lineItemName;
        public String lineItemPriority;
        public String adSourceInstance;
        public String adUnitId;
        public String appVersion;
        public String isoCountryCode;
        public String adUnitFormat;
        public String adUnitName;
        public String instanceId;
        public String revenueAccuracy;
    }
}
