package androidx.appcompat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// The app's static helpers, which R8 merged under this name.
public final class a {
    public static int d(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void v(View view, boolean show, Function0<Unit> bind) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            bind.invoke();
        } else {
            // INVISIBLE keeps the view's layout space, unlike GONE in d. bind runs only when
            // shown.
            view.setVisibility(View.INVISIBLE);
        }
    }
}
