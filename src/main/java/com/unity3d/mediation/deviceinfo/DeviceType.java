/*
 * Form factors DeviceInfo picks from: TV first, large screens as TABLET, otherwise PHONE.
 */
package com.unity3d.mediation.deviceinfo;

public enum DeviceType {
    PHONE,
    TABLET,
    TV,
    UNKNOWN
}
