/*
 * Shows one Resource passed in the launching Intent, pages through its URLs, and lets the user
 * download and share it. ResourceViewModel drives the screen. Its uiState events store the
 * download id and set a flag that blocks back navigation. A broadcast receiver registered in
 * onCreate matches the DownloadManager completion against that id and checks the row's status. On
 * success it posts UnlockResource back to the view model. A native ad is requested once into the
 * banner container during onCreate.
 */
package com.telmelix.whosdaddy.view

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.ads.mediation.facebook.FacebookAdapter
import com.google.ads.mediation.facebook.FacebookExtras
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.ads.AdLoadListener
import com.telmelix.whosdaddy.ads.AdsManager
import com.telmelix.whosdaddy.ads.NativeAdBinder
import com.telmelix.whosdaddy.databinding.DownloadBaseBinding
import com.telmelix.whosdaddy.databinding.NativeAdBinding
import com.telmelix.whosdaddy.databinding.SmallNativeAdBinding
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.viewkoffa.adapter.UrlPagerAdapter
import com.telmelix.whosdaddy.viewkoffa.tabs.showToast
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DetailActivitykoffa : AppCompatActivity() {
    /**
     * Build the launch Intent here, because onCreate reads the resource back under the same
     * "RESOURCE" key and casts it with no fallback.
     */
    companion object Launcher {
        fun createIntent(context: Context, resource: Resource): Intent =
            Intent(context, DetailActivitykoffa::class.java).apply {
                putExtra("RESOURCE", resource)
            }
    }

    val viewModel: ResourceViewModel by viewModel()
    val adsManager: AdsManager by inject()
    lateinit var binding: DownloadBaseBinding
    val pagerAdapter: UrlPagerAdapter by lazy {
        UrlPagerAdapter(viewModel.baseUrlWrapper, supportFragmentManager)
    }
    /**
     * Id of the download started from this screen, set from a DownloadState event; the receiver
     * ignores completions carrying any other id.
     */
    var downloadId: Long? = 0L
    /**
     * True from the DownloadState event until this screen's download completes; while it is true,
     * back navigation is refused with a toast.
     */
    var isDownloading = false

    // Reacts only to the completion of the download started from this screen.
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra yields -1, which the check below rejects.
            val receivedDownloadId =
                intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            if (receivedDownloadId > -1L && receivedDownloadId == downloadId) {
                isDownloading = false
                val query = DownloadManager.Query().setFilterById(receivedDownloadId)
                // The completion broadcast also arrives for failed downloads, so the status column
                // is read. An empty cursor, where moveToFirst is false, counts as not succeeded.
                // use closes the cursor either way.
                val succeeded = (getSystemService(DOWNLOAD_SERVICE) as DownloadManager).query(query).use {
                    it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) ==
                        DownloadManager.STATUS_SUCCESSFUL
                }
                if (succeeded) {
                    showToast(this@DetailActivitykoffa, getString(R.string.download_complete))
                    viewModel.postEvent(ResourceViewModel.UiEvent.UnlockResource)
                }
            }
        }
    }

    override fun onBackPressed() {
        if (!isDownloading) {
            super.onBackPressed()
        } else {
            showToast(this, getString(R.string.message_download))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, then installed by setContentView below, after the view model
        // is bound and the resource is set.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_item_detail, null, false)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The cast throws if the activity was started without a Resource extra, so always launch
        // through createIntent.
        val resource = intent.getSerializableExtra("RESOURCE") as Resource
        viewModel.setResourceItem(resource)
        setContentView(binding.root)
        binding.itemPager.adapter = pagerAdapter
        viewModel.resource.observe(this, DetailResourceObserver(this))
        binding.downloadButton.visibility = View.INVISIBLE
        binding.downloadButton.setOnClickListener { viewModel.onInstallClicked() }
        setupAds()
        viewModel.uiState.observe(this, Observer { event ->
            val state = event?.getContentIfNotHandled() ?: return@Observer
            when (state) {
                is ResourceViewModel.UiState.OpenCachedResource -> {
                    viewModel.openCachedResource(state.resource)
                }
                is ResourceViewModel.UiState.DownloadState -> {
                    // Stored so the receiver can match the completion broadcast to this download.
                    downloadId = state.downloadId
                    isDownloading = true
                    showToast(this, getString(R.string.download_started))
                }
            }
        })
        viewModel.resource.observe(this, InstallButtonObserver(this, resource))
        viewModel.resourceProperties.observe(this, DownloadStateObserver(this))
        // Registered for the whole activity lifetime and unregistered in onDestroy, so a
        // completion that arrives while the screen is in the background is still handled.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.detail_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Every item reports as handled, including unknown ones. The toolbar's up arrow goes through
     * onBackPressed, so the download guard applies there too.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_share -> {
            viewModel.share(this)
            true
        }
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> true
    }

    private fun setupAds() {
        // NativeAdBinder receives the banner container plus both a full and a small ad layout to
        // bind the loaded ad into.
        val builder =
            AdLoader.Builder(adsManager.context, adsManager.adModel?.nativeAd.toString()).forNativeAd(
                NativeAdBinder(
                    adsManager,
                    binding.bannerAdContainer,
                    NativeAdBinding.inflate(LayoutInflater.from(this), null),
                    SmallNativeAdBinding.inflate(LayoutInflater.from(this))
                )
            )
        val videoOptions = VideoOptions.Builder().build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        // Mediation extras request the native banner format from the Facebook adapter.
        val extras = FacebookExtras().setNativeBanner(true).build()
        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(FacebookAdapter::class.java, extras)
            .build()
        val adLoader =
            builder.withAdListener(AdLoadListener(adsManager, binding.bannerAdContainer, this))
                .build()
        // Called once from onCreate. AdLoadListener receives the same banner container for its
        // load callbacks.
        adLoader.loadAd(request)
    }
}
