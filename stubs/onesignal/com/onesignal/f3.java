// Stand-in for OneSignal (push notifications, not served here) under the name R8 gave its OneSignal class: only the
// members the splash calls. Its calls do nothing; nothing is registered or sent.
package com.onesignal;

import android.content.Context;

public final class f3 {
    // log levels for logcat and for on-screen alerts, as enum ordinal + 1 (1 = NONE ... 7 = VERBOSE)
    public static int g_3;
    public static int f_3;

    // initWithContext
    public static void A(Context context) {
    }

    // setAppId
    public static void S(String id) {
    }

    // promptForPushNotifications(fallbackToSettings, handler)
    public static void I(boolean fallbackToSettings, Object handler) {
    }
}
