/*
 * Holds the line items a waterfall tries; WaterfallTask walks the list front to back and stops at
 * the first fill.
 */
package com.unity3d.mediation.waterfallservice;

import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.List;

public final class WaterfallRequest {
    public final List<Sdk.ConfigurationResponse.LineItem> lineItems;

    public WaterfallRequest(List<Sdk.ConfigurationResponse.LineItem> lineItems) {
        this.lineItems = lineItems;
    }
}
