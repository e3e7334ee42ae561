package com.google.android.material.shape;

import android.database.Cursor;
import android.os.SystemClock;

import androidx.room.util.CursorUtil;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterInfo;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

// Static helpers of the mediation SDK and the app that R8 merged under this name (not Material).
public final class e {
    // Room's column index lookup
    public static int C(Cursor cursor, String name) { return CursorUtil.getColumnIndexOrThrow(cursor, name); }

    // service ad-network name -> SDK ad network; IllegalArgumentException for a name the SDK lacks
    public static AdNetwork l(Enums.AdNetworkName adNetworkName) {
        return AdNetwork.valueOf(adNetworkName.name());
    }

    // bundled adapter version of the network, or null
    public static String c(Enums.AdNetworkName adNetworkName) {
        AdapterInfo info = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(l(adNetworkName));
        return info != null ? info.adapterVersion : null;
    }

    // bundled ad-network SDK version of the network, or null
    public static String g(Enums.AdNetworkName adNetworkName) {
        AdapterInfo info = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(l(adNetworkName));
        return info != null ? info.sdkVersion : null;
    }

    // milliseconds since an elapsedRealtime() start
    public static long a(long startElapsedRealtime) {
        return SystemClock.elapsedRealtime() - startElapsedRealtime;
    }

    // ad network -> its name as the tracking services take it
    public static String d(AdNetwork adNetwork) {
        return adNetwork.name();
    }

    // event timestamp: epoch milliseconds
    public static long b() {
        return System.currentTimeMillis();
    }
}
