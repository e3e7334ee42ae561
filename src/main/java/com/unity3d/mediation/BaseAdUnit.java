/*
 * Holds the per-ad-unit data that loading and showing share: fixed identity (activity, unit id,
 * format, ad provider), SDK and app info derived at construction, and results such as the loaded
 * ad, line item id, ad source and latency. The result fields are atomic, so a value set on one
 * thread is visible when read on another. The nested AdStateMachine starts at UNLOADED and changes
 * only through transitionTo.
 */
package com.unity3d.mediation;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.ad.IMediationAd;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdLoadListener;
import com.unity3d.mediation.mediationadapter.ad.IMediationAdShowListener;
import com.unity3d.mediation.tracking.v2.proto.TrackingEventType;
import com.unity3d.mediation.waterfallservice.AdProvider;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class BaseAdUnit<L extends IMediationAdLoadListener, S extends IMediationAdShowListener, A extends IMediationAd<L, S>> {
    public final Activity activity;
    public final String adUnitId;
    public final TrackingEventType adFormat;
    public final AdProvider<A> adProvider;
    public final SdkInfo sdkInfo;
    public final AppInfo appInfo;
    /**
     * One builder per ad unit, created with every field unset, so its strings are null and its
     * numbers zero until assigned.
     */
    public final ImpressionData.Builder impressionDataBuilder = new ImpressionData.Builder();
    public boolean impressionReportingEnabled;
    public final AtomicReference<A> loadedAd = new AtomicReference<>();
    public final AtomicReference<String> lineItemId = new AtomicReference<>();
    public final AtomicReference<AdNetwork> adSource = new AtomicReference<>();
    public final AtomicLong latencyMs = new AtomicLong();
    public final AdStateMachine adStateMachine = new AdStateMachine();
    public long loadTimestamp;

    public BaseAdUnit(Activity activity, String gameId, String adUnitId, TrackingEventType adFormat, AdProvider<A> adProvider) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.adProvider = adProvider;
        this.sdkInfo = new SdkInfo(gameId);
        // AppInfo queries the package manager here, so the app version is read once per ad unit,
        // not on each use.
        this.appInfo = new AppInfo(activity);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public TrackingEventType getAdFormat() {
        return adFormat;
    }

    public AdProvider<A> getAdProvider() {
        return adProvider;
    }

    public static final class SdkInfo {
        public final String gameId;

        public SdkInfo(String gameId) {
            this.gameId = gameId;
        }

        public String getGameId() {
            return gameId;
        }
    }

    public static final class AppInfo {
        public final String version;

        public AppInfo(Activity activity) {
            String versionName;
            try {
                // Flags of 0 request basic package info; versionName can itself be null when the
                // manifest declares none.
                versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A NameNotFoundException leaves the version null instead of propagating, so
                // building an ad unit does not fail at this step.
                versionName = null;
            }
            this.version = versionName;
        }

        public String getVersion() {
            return version;
        }
    }

    public static final class AdStateMachine {
        /**
         * Atomic, so a transition made on one thread is seen by readers on another.
         */
        public final AtomicReference<AdState> state = new AtomicReference<>(AdState.UNLOADED);

        /**
         * Sets the state unconditionally, with no check of the current one, so any move is
         * accepted, including to the same state.
         */
        public void transitionTo(AdState next) {
            state.set(next);
        }
    }
}
