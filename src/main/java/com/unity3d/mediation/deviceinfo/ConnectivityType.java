/*
 * Network kinds DeviceInfo reports; UNKNOWN covers having no active network and any other
 * transport.
 */
package com.unity3d.mediation.deviceinfo;

public enum ConnectivityType {
    CELLULAR,
    WIFI,
    UNKNOWN
}
