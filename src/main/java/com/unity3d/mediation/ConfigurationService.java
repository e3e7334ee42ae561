/*
 * Fetches the SDK configuration response from an ad unit, key, header bidding token configs and
 * installation id, failing with ConfigurationException.
 */
package com.unity3d.mediation;

import com.unity3d.mediation.instantiationservice.AdapterConfig;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.util.ArrayList;

public interface ConfigurationService {

    Sdk.ConfigurationResponse fetchConfiguration(BaseAdUnit configTrackingWrapper, String pk, ArrayList<AdapterConfig> headerBiddingTokens, String installationId) throws ConfigurationException;
}
