/*
 * A marker interface with no methods that bounds IMediationAd's show listener type.
 */
package com.unity3d.mediation.mediationadapter.ad;

public interface IMediationAdShowListener {
}
