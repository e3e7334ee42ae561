/*
 * Reads the secure setting stored under "advertising_id" through the context's content resolver,
 * giving null when the setting is absent.
 */
package com.unity3d.mediation.utilities;

import android.content.Context;
import android.provider.Settings;

public final class AdvertisingIdProvider {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public String getAdvertisingId() {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }
}
