/*
 * Holds one consent status per privacy law; fromContext reads them from private shared preferences
 * keyed by each law's name.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

public final class DataPrivacy {
    public static final String PREFERENCES = "com.unity3d.mediation.DataPrivacy";

    public final Map<DataPrivacyLaw, ConsentStatus> consents;

    public DataPrivacy(Map<DataPrivacyLaw, ConsentStatus> consents) {
        this.consents = consents;
    }

    public static DataPrivacy fromContext(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        Map<DataPrivacyLaw, ConsentStatus> consents = new EnumMap<>(DataPrivacyLaw.class);
        for (DataPrivacyLaw law : DataPrivacyLaw.values()) {
            // A missing key gives UNKNOWN, so every law gets an entry; a saved "GIVEN" under GDPR
            // maps to GIVEN. A saved string that names no ConsentStatus makes valueOf throw
            // IllegalArgumentException.
            consents.put(law, ConsentStatus.valueOf(preferences.getString(law.name(), ConsentStatus.UNKNOWN.name())));
        }
        return new DataPrivacy(consents);
    }
}
