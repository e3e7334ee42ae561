package androidx.lifecycle;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

// The mediation SDK's backoff store (failures per request key) under an R8 name.
public final class w {
    public final ConcurrentHashMap<String, Pair<Integer, Long>> d = new ConcurrentHashMap<>();

    public synchronized void e(String key) {
        d.remove(key);
    }

    public synchronized void f(String key) {
        Pair<Integer, Long> entry = d.get(key);
        int attempts = entry == null ? 1 : entry.getFirst() + 1;
        d.put(key, new Pair<>(attempts, System.currentTimeMillis()));
    }
}
