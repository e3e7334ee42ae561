package com.unity3d.mediation.instantiationservice;

import com.unity3d.mediation.ConsentStatus;
import com.unity3d.mediation.DataPrivacyLaw;
import com.unity3d.mediation.instantiationservice.v1.proto.Sdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Instantiation Service endpoint client.
 */
public interface InstantiationService {

    /**
     * Fetches a Configuration Response from the endpoint to instantiate adapter and load an ad.
     *
     * @param gameId   Game ID
     * @param adUnitId Ad Unit ID used to load an ad from the mediation network.
     * @param adapterConfigs {@link ArrayList} of {@link AdapterConfig} which contains key-value pairs,
     *                       along with tokens, for each ad network.
     * @return A {@link com.unity3d.mediation.instantiationservice.v1.proto.Sdk.ConfigurationResponse}
     * @throws IOException if the request fails or the response cannot be parsed.
     */
    Sdk.ConfigurationResponse requestConfiguration(
            String gameId, String adUnitId,
            String bundleId, ArrayList<AdapterConfig> adapterConfigs,
            Map<DataPrivacyLaw, ConsentStatus> consents,
            boolean limitAdTracking, String installationId)
            throws IOException;

    /**
     * Fetches an Initialization Response from the endpoint.
     *
     * @param gameId   Game ID
     * @return A {@link com.unity3d.mediation.instantiationservice.v1.proto.Sdk.InitializationResponse}
     * @throws IOException if the request fails or the response cannot be parsed.
     */
    Sdk.InitializationResponse requestInitialization(String gameId, String installationId, Map<DataPrivacyLaw, ConsentStatus> consents) throws IOException;

}
