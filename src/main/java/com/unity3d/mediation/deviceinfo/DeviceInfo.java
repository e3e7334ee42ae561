/*
 * Gathers device and environment facts from the Android context and platform APIs. It reports the
 * cleartext policy, a fixed SDK version string, whether the UnityPlayer class loads, and a
 * DeviceDetails object that is rebuilt on every call.
 */
package com.unity3d.mediation.deviceinfo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.security.NetworkSecurityPolicy;
import android.util.DisplayMetrics;

import java.util.Locale;

public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public boolean usesCleartextTraffic() {
        // The no-argument form answers for the process as a whole, not for one host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }

    public String getSdkVersion() {
        return "0.4.0";
    }

    public boolean isMadeWithUnity() {
        try {
            // Class.forName also initializes the class when found; absence is reported as false,
            // not thrown.
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public DeviceInfoSnapshot getDeviceInfoSnapshot() {
        return getDeviceDetails();
    }

    public DeviceDetails getDeviceDetails() {
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceType deviceType;
        // TV is tested first, so a TV with a large layout stays TV; size constants ascend, so
        // large and xlarge both count as TABLET and an undefined size falls to PHONE.
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceType = DeviceType.TV;
        } else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            deviceType = DeviceType.TABLET;
        } else {
            deviceType = DeviceType.PHONE;
        }
        // An unset http.agent property gives an empty user agent; the language is a BCP 47 tag
        // such as en-US.
        return new DeviceDetails(getConnectivityType(), Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT, deviceType, System.getProperty("http.agent", ""),
                Locale.getDefault().toLanguageTag(), metrics.heightPixels, metrics.widthPixels);
    }

    public ConnectivityType getConnectivityType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return ConnectivityType.UNKNOWN;
        }
        // Wi-Fi is checked first and wins when both transports are present; any other transport,
        // such as Ethernet, ends as UNKNOWN, as do missing capabilities.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectivityType.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return ConnectivityType.CELLULAR;
        }
        return ConnectivityType.UNKNOWN;
    }
}
