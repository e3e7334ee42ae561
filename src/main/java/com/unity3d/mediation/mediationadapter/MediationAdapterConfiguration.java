/*
 * Passes an adapter its string parameters together with the privacy consents, held in final fields
 * without copying.
 */
package com.unity3d.mediation.mediationadapter;

import com.unity3d.mediation.DataPrivacy;

import java.util.Map;

public final class MediationAdapterConfiguration {
    public final Map<String, String> parameters;
    public final DataPrivacy dataPrivacy;

    public MediationAdapterConfiguration(Map<String, String> parameters, DataPrivacy dataPrivacy) {
        this.parameters = parameters;
        this.dataPrivacy = dataPrivacy;
    }
}
