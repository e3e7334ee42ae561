/*
 * Holds the executor and per-line-item timeout; WaterfallTask uses lineItemTimeoutMs as the wait
 * bound for each load.
 */
package com.unity3d.mediation.waterfallservice;

import java.util.concurrent.ExecutorService;

public final class WaterfallServiceImpl implements WaterfallService {
    public final ExecutorService executor;
    public final long lineItemTimeoutMs;

    public WaterfallServiceImpl(ExecutorService executor, long lineItemTimeoutMs) {
        this.executor = executor;
        this.lineItemTimeoutMs = lineItemTimeoutMs;
    }
}
