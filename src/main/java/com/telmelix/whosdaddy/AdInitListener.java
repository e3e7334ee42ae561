/*
 * Once Mobile Ads initialization finishes, logs one debug line under the tag "MyApp" for each
 * adapter in the reported status map, giving its class name, description and latency.
 */
package com.telmelix.whosdaddy;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Map;

public final class AdInitListener implements OnInitializationCompleteListener {
    /**
     * A single shared instance; the class holds no fields, so one object can serve every
     * initialization callback.
     */
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        com.bumptech.glide.load.resource.transcode.b.j(initializationStatus, "initializationStatus");
        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
        com.bumptech.glide.load.resource.transcode.b.i(statusMap, "initializationStatus.adapterStatusMap");
        for (String adapterClass : statusMap.keySet()) {
            AdapterStatus status = statusMap.get(adapterClass);
            com.bumptech.glide.load.resource.transcode.b.g(status);
            // Produces lines such as "Adapter name: ExampleAdapter, Description: Ready, Latency:
            // 120", where latency is the value the adapter status reports.
            String format = String.format("Adapter name: %s, Description: %s, Latency: %d", Arrays.copyOf(new Object[]{adapterClass, status.getDescription(), status.getLatency()}, 3));
            com.bumptech.glide.load.resource.transcode.b.i(format, "format(format, *args)");
            Log.d("MyApp", format);
        }
    }
}
