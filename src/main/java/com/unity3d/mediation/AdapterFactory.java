package com.unity3d.mediation;

import android.content.Context;

// Holds the app context that the network adapters are initialised with.
public final class AdapterFactory {
    public final Context context;

    public AdapterFactory(Context context) {
        this.context = context;
    }
}
