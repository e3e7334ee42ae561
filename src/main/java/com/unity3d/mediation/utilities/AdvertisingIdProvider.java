package com.unity3d.mediation.utilities;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's advertising id (IFA), as the system settings hold it, or null where they hold none.
 */
public final class AdvertisingIdProvider {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public String getAdvertisingId() {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }
}
