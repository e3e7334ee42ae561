package com.unity3d.mediation.mediationadapter;

import android.content.Context;

// One ad network's adapter: initialises the network's SDK and hands out its header-bidding token.
public interface IMediationInitializationAdapter {

    void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration);

    void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener);
}
