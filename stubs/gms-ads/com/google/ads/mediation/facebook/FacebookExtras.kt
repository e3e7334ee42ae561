// Stand-in for the Facebook mediation adapter's FacebookExtras (see FacebookAdapter.kt): builds the network extras
// bundle with the native-banner flag that the app puts into its native-ad request.
package com.google.ads.mediation.facebook

import android.os.Bundle

class FacebookExtras {
    private var nativeBanner = false

    fun setNativeBanner(nativeBanner: Boolean): FacebookExtras = apply { this.nativeBanner = nativeBanner }

    fun build(): Bundle = Bundle().apply { putBoolean("native_banner", nativeBanner) }
}
