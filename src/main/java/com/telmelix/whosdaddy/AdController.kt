/*
 * Dialog fragment that shows whatever view was assigned to content, and cannot be cancelled by
 * back press or an outside touch.
 */
package com.telmelix.whosdaddy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

class AdController : DialogFragment() {
    @JvmField
    var callback: () -> Unit = {}
    /**
     * Must be set before the view is created; null leaves the dialog without a content view.
     */
    var content: View? = null

    init {
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = content
}
