/*
 * Holds a single Android Context, set once at construction in a final field.
 */
package com.unity3d.mediation;

import android.content.Context;

public final class AdapterFactory {
    public final Context context;

    public AdapterFactory(Context context) {
        this.context = context;
    }
}
