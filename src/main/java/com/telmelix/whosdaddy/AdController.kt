package com.telmelix.whosdaddy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

// The dialog AdsManager shows around its ads: the loading dialog while a full-screen ad loads, or the native-ad
// dialog, whose button (AdButtonClickListener) runs callback. Only that button or AdsManager closes it.
class AdController : DialogFragment() {
    @JvmField
    var callback: () -> Unit = {}
    var content: View? = null

    init {
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = content
}
