/*
 * Splash-screen task that, only when constructed with showAd true, starts loading an app-open ad
 * if none is available and then sets up OneSignal push notifications using the ad rule's app ID;
 * with showAd false it does nothing. The load callback holds the activity and a
 * SplashContinueCallback, so moving on from the splash is left to that callback.
 */
package com.telmelix.whosdaddy.view;

import android.util.Log;

import com.bumptech.glide.load.resource.transcode.b;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telmelix.whosdaddy.App;
import com.telmelix.whosdaddy.ads.AdsManager;
import com.telmelix.whosdaddy.ads.AppOpenAds;
import com.telmelix.whosdaddy.ads.OpenAdLoadCallback;
import com.telmelix.whosdaddy.modelkoffa.AdRule;
import com.onesignal.OneSignal;

import java.util.Objects;

public final class SplashAdRunnable implements Runnable {
    public final boolean showAd;
    public final SplashActivitykoffa activity;

    public SplashAdRunnable(boolean showAd, SplashActivitykoffa activity) {
        super();
        this.showAd = showAd;
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean showAd = this.showAd;
        SplashActivitykoffa activity = this.activity;
        if (showAd) {
            AdsManager value = activity.adsManagerLazy.getValue();
            SplashContinueCallback callback = new SplashContinueCallback(activity);
            Objects.requireNonNull(value);
            AppOpenAds appOpenAds = value.appOpenAds;
            Objects.requireNonNull(appOpenAds);
            if (!appOpenAds.isAdAvailable()) {
                // A new load starts only when no ad is available; the callback is stored on
                // appOpenAds before AppOpenAd.load receives it, so the stored and passed callbacks
                // are the same object.
                appOpenAds.loadCallback = new OpenAdLoadCallback(appOpenAds, activity, callback);
                Log.d("AppOpenAd", "unit " + appOpenAds.adUnitId);
                App app = appOpenAds.app;
                String adUnitId = appOpenAds.adUnitId;
                AdRequest request = new AdRequest.Builder().build();
                b.i(request, "Builder().build()");
                OpenAdLoadCallback loadCallback = appOpenAds.loadCallback;
                if (loadCallback == null) {
                    b.u("loadCallback");
                    throw null;
                }
                AppOpenAd.load(app, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            }
            // OneSignal setup runs whether or not an ad load was started, and if no ad rule is
            // stored setAppId receives null.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
            OneSignal.initWithContext(value.context);
            AdRule rule = value.ruleRepository.getAdRule();
            OneSignal.setAppId(rule != null ? rule.getOneSignal() : null);
            OneSignal.promptForPushNotifications(false, null);
        }
    }
}
