/*
 * Dialog listener that, for any button, calls the ads manager's showAdThen with the fragment's
 * activity, its child fragment manager and an UnlockResultHandler for it. requireActivity throws
 * if the fragment is detached.
 */
package com.telmelix.whosdaddy.viewkoffa.tabs

import android.content.DialogInterface
import com.telmelix.whosdaddy.ads.AdsManager
import org.koin.android.ext.android.get

class RewardDialogListener(
    private val fragment: BaseTabFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.get<AdsManager>().showAdThen(
            fragment.requireActivity(),
            fragment.childFragmentManager,
            UnlockResultHandler(fragment)
        )
    }
}
