package com.google.android.play.core.internal;

import java.util.UUID;

/**
 * R8-named class of the mediation SDK (not part of Play Core): holder of the session id that every request and
 * event of one SDK session carries.
 */
public final class f {
    public final String a = UUID.randomUUID().toString();
}
