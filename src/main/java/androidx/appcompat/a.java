package androidx.appcompat;

import android.view.View;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// The app's own static helpers, which R8 merged under this name.
public final class a {
    // boolean -> View visibility
    public static int d(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    // shows the view and binds the native ad's asset into it when the ad has that asset, else hides it
    public static void v(View view, boolean show, Function0<Unit> bind) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            bind.invoke();
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    // closes the stream, keeping cause as the primary failure (Kotlin's closeFinally)
    public static void h(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
