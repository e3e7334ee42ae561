/*
 * Recycler row holder for a native ad. Each bind requests a new native ad with the unit id from
 * the ads manager's model. The loaded ad goes to NativeAdBinder together with the slot's root
 * FrameLayout and newly inflated medium and small ad layouts.
 */
package com.telmelix.whosdaddy.viewkoffa.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.ads.NativeAdBinder
import com.telmelix.whosdaddy.databinding.NativeAdBinding
import com.telmelix.whosdaddy.databinding.NativeAdLayoutBinding
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding

class AdViewHolder(
    private val activity: FragmentActivity,
    private val adsManager: AdsManager,
    private val context: Context,
    private val binding: NativeAdLayoutBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        val inflater = LayoutInflater.from(context)
        // toString on a null model or id gives the string "null", so the builder always receives a
        // non-null id.
        AdLoader.Builder(activity, adsManager.adModel?.nativeAd.toString())
            .forNativeAd(
                NativeAdBinder(
                    adsManager,
                    binding.root,
                    NativeAdBinding.inflate(inflater, null),
                    SmallNativeAdBinding.inflate(inflater)
                )
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
