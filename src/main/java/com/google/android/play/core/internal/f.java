package com.google.android.play.core.internal;

import java.util.UUID;

// The mediation SDK's session id holder under an R8 name.
public final class f {
    public final String a = UUID.randomUUID().toString();
}
