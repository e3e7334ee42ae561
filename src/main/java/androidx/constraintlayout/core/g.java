package androidx.constraintlayout.core;

// The mediation SDK's enum ordinal helper under an R8 name.
public final class g {
    private g() {
    }

    public static int c(Enum<?> value) {
        return value.ordinal();
    }
}
