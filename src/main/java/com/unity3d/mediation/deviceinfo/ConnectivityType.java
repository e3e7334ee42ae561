package com.unity3d.mediation.deviceinfo;

/**
 * The kind of network the device is on.
 */
public enum ConnectivityType {
    CELLULAR,
    WIFI,
    UNKNOWN
}
