/*
 * Base record of connectivity, manufacturer, model, OS release and API level, all final;
 * DeviceDetails extends it with display and locale data.
 */
package com.unity3d.mediation.deviceinfo;

public class DeviceInfoSnapshot {
    public final ConnectivityType connectivityType;
    public final String make;
    public final String model;
    public final String osVersion;
    public final int apiLevel;

    public DeviceInfoSnapshot(ConnectivityType connectivityType, String make, String model, String osVersion, int apiLevel) {
        this.connectivityType = connectivityType;
        this.make = make;
        this.model = model;
        this.osVersion = osVersion;
        this.apiLevel = apiLevel;
    }
}
