package com.unity3d.mediation.retrymanager;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

// Failed attempts per request key, with the time of the last one.
public final class BackoffStore {
    public final ConcurrentHashMap<String, Pair<Integer, Long>> entries = new ConcurrentHashMap<>();

    public synchronized void clear(String key) {
        entries.remove(key);
    }

    /**
     * The first failure stores 1, and each later one adds 1 and refreshes the time. synchronized
     * keeps the read and put together, so two concurrent failures count as 2.
     */
    public synchronized void recordFailure(String key) {
        Pair<Integer, Long> entry = entries.get(key);
        int attempts = entry == null ? 1 : entry.getFirst() + 1;
        entries.put(key, new Pair<>(attempts, System.currentTimeMillis()));
    }
}
