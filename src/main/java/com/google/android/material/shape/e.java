/*
 * Small static helpers: a Room cursor column lookup, conversion between the protobuf and adapter
 * ad network enums by constant name, adapter and SDK version lookups in the adapter registry, and
 * clock readings.
 */
package com.google.android.material.shape;

import android.database.Cursor;
import android.os.SystemClock;

import androidx.room.util.CursorUtil;

import com.unity3d.mediation.instantiationservice.v1.proto.Enums;
import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterInfo;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

// Static helpers of the mediation SDK and the app, which R8 merged under this name.
public final class e {
    public static int C(Cursor cursor, String name) { return CursorUtil.getColumnIndexOrThrow(cursor, name); }

    /**
     * Matches by constant name, so valueOf throws IllegalArgumentException when a name has no twin
     * in AdNetwork.
     */
    public static AdNetwork l(Enums.AdNetworkName adNetworkName) {
        return AdNetwork.valueOf(adNetworkName.name());
    }

    /**
     * Returns null when the registry has no adapter info for that network.
     */
    public static String c(Enums.AdNetworkName adNetworkName) {
        AdapterInfo info = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(l(adNetworkName));
        return info != null ? info.adapterVersion : null;
    }

    public static String g(Enums.AdNetworkName adNetworkName) {
        AdapterInfo info = MediationAdaptersManager.INSTANCE.getInfoForAdNetwork(l(adNetworkName));
        return info != null ? info.sdkVersion : null;
    }

    /**
     * The start must also come from elapsedRealtime; e.g. start 1000 and now 3500 gives 2500 ms.
     */
    public static long a(long startElapsedRealtime) {
        return SystemClock.elapsedRealtime() - startElapsedRealtime;
    }

    public static String d(AdNetwork adNetwork) {
        return adNetwork.name();
    }

    public static long b() {
        return System.currentTimeMillis();
    }
}
