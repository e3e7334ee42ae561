// Stand-in: the static holder that R8 merged under this name; its one member hands on to Kotlin's Result failure.
package androidx.appcompat;

public final class c {
    public static Object i(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }
}
