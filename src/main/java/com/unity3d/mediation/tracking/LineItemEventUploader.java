/*
 * Defers a line item event upload until a response callback is supplied, building the event from
 * the builder only at that point, so edits made to it before invoke are included.
 */
package com.unity3d.mediation.tracking;

import com.unity3d.mediation.tracking.v2.proto.TrackingEvents;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Serializes a line item event and hands it to the tracker's sender with the given response callback.
 */
public final class LineItemEventUploader implements Function1 {
    public final EventTracker coordinator;
    public final TrackingEvents.LineItemEvent.Builder builder;
    public final String eventId;

    public LineItemEventUploader(EventTracker coordinator, TrackingEvents.LineItemEvent.Builder builder, String eventId) {
        this.coordinator = coordinator;
        this.builder = builder;
        this.eventId = eventId;
    }

    @Override
    public final Object invoke(Object responseCallback) {
        // The argument must be a ResponseCallback or the cast throws ClassCastException; eventId
        // is passed as sendAsync's second argument.
        this.coordinator.eventSink.sendAsync(this.builder.build().toByteArray(), this.eventId, (UploadCallbacks.ResponseCallback) responseCallback);
        return Unit.INSTANCE;
    }
}
