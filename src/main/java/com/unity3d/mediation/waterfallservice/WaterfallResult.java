/*
 * Describes the line item that filled a waterfall: loading latency, currency, revenue in micros,
 * network, line item id, name, priority and revenue accuracy. All fields are final, and
 * WaterfallTask builds one when an ad loads.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;

public final class WaterfallResult {
    public final long latencyMs;
    public final String currency;
    public final long revenueMicros;
    public final AdNetwork adSource;
    public final String lineItemId;
    public final String lineItemName;
    public final Enums.LineItemPriority lineItemPriority;
    public final Enums.RevenueAccuracy revenueAccuracy;

    public WaterfallResult(long latencyMs, String currency, long revenueMicros, AdNetwork adSource, String lineItemId,
                           String lineItemName, Enums.LineItemPriority lineItemPriority, Enums.RevenueAccuracy revenueAccuracy) {
        this.latencyMs = latencyMs;
        this.currency = currency;
        this.revenueMicros = revenueMicros;
        this.adSource = adSource;
        this.lineItemId = lineItemId;
        this.lineItemName = lineItemName;
        this.lineItemPriority = lineItemPriority;
        this.revenueAccuracy = revenueAccuracy;
    }
}
