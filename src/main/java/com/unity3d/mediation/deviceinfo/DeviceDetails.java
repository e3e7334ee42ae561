/*
 * Extends the basic device snapshot with device type, user agent, language tag and display height
 * and width in pixels, all final; DeviceInfo.getDeviceDetails builds it and also returns it as the
 * snapshot.
 */
package com.unity3d.mediation.deviceinfo;

public final class DeviceDetails extends DeviceInfoSnapshot {
    public final DeviceType deviceType;
    public final String userAgent;
    public final String language;
    public final int displayHeightPx;
    public final int displayWidthPx;

    public DeviceDetails(ConnectivityType connectivityType, String make, String model, String osVersion, int apiLevel,
                         DeviceType deviceType, String userAgent, String language, int displayHeightPx, int displayWidthPx) {
        super(connectivityType, make, model, osVersion, apiLevel);
        this.deviceType = deviceType;
        this.userAgent = userAgent;
        this.language = language;
        this.displayHeightPx = displayHeightPx;
        this.displayWidthPx = displayWidthPx;
    }
}
