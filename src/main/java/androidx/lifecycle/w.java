package androidx.lifecycle;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * R8-named class of the mediation SDK (not part of AndroidX Lifecycle): the backoff store of the instantiation
 * service client. For each request key it keeps the number of failed attempts and the time of the last failure.
 */
public final class w {
    /** Request key to (failed attempts, epoch ms of the last failure). */
    public final ConcurrentHashMap<String, Pair<Integer, Long>> d = new ConcurrentHashMap<>();

    /** Forgets the failures of the key after a successful request. */
    public synchronized void e(String key) {
        d.remove(key);
    }

    /** Records one more failure of the key, at the current time. */
    public synchronized void f(String key) {
        Pair<Integer, Long> entry = d.get(key);
        int attempts = entry == null ? 1 : entry.getFirst() + 1;
        d.put(key, new Pair<>(attempts, System.currentTimeMillis()));
    }
}
