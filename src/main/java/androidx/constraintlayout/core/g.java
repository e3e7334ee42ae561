package androidx.constraintlayout.core;

/**
 * R8-merged helper of the mediation SDK (not part of ConstraintLayout): the ordinal of an enum value.
 */
public final class g {
    private g() {
    }

    public static int c(Enum<?> value) {
        return value.ordinal();
    }
}
