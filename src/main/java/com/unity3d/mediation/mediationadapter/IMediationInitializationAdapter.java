/*
 * An adapter starts up from a context, listener and configuration, and fetches a header bidding
 * token.
 */
package com.unity3d.mediation.mediationadapter;

import android.content.Context;

public interface IMediationInitializationAdapter {

    void initialize(Context context, IMediationInitializationListener listener, MediationAdapterConfiguration configuration);

    void fetchHeaderBiddingToken(IHeaderBiddingTokenFetchListener listener);
}
