/*
 * An interface with no members, so implementing it requires nothing.
 */
package com.unity3d.mediation.retrymanager;

public interface RetryScheduler {
}
