// Stand-in for Google Mobile Ads' initialization types (see com/google/android/gms/ads/Ads.kt).
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(initializationStatus: InitializationStatus)
}

interface InitializationStatus {
    val adapterStatusMap: Map<String, AdapterStatus>
}

/**
 * Lacks initializationState, unlike Google Mobile Ads.
 */
interface AdapterStatus {
    val description: String
    val latency: Int
}
