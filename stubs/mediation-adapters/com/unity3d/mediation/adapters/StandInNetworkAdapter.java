// Stand-in for an ad network's SDK and its mediation adapter (not a rebuilt network): initialises at once and hands
// back a bidding token made at initialisation.
package com.unity3d.mediation.adapters;

import android.content.Context;

import com.unity3d.mediation.mediationadapter.AdNetwork;
import com.unity3d.mediation.mediationadapter.AdapterInfo;
import com.unity3d.mediation.mediationadapter.IHeaderBiddingTokenFetchListener;
import com.unity3d.mediation.mediationadapter.IMediationInitializationAdapter;
import com.unity3d.mediation.mediationadapter.IMediationInitializationListener;
import com.unity3d.mediation.mediationadapter.MediationAdapterConfiguration;
import com.unity3d.mediation.mediationadapter.MediationAdaptersManager;

import java.util.UUID;

public final class StandInNetworkAdapter implements IMediationInitializationAdapter {
    public final AdNetwork adNetwork;
    private volatile String token;

    public StandInNetworkAdapter(AdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    // bundles the stand-in for this network with the app
    public static void register(AdNetwork adNetwork) {
        MediationAdaptersManager.INSTANCE.registerAdapter(new AdapterInfo(adNetwork, "1.0.0-standin", "1.0.0-standin"), new StandInNetworkAdapter(adNetwork));
    }

    @Override
    public void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration) {
        token = adNetwork.name() + "-" + UUID.randomUUID();
        listener.onInitialized();
    }

    @Override
    public void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener) {
        listener.onHeaderBiddingTokenReceived(token);
    }
}
