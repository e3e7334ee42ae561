package com.unity3d.mediation.deviceinfo;

/**
 * The kind of device, from its UI mode and screen size.
 */
public enum DeviceType {
    PHONE,
    TABLET,
    TV,
    UNKNOWN
}
