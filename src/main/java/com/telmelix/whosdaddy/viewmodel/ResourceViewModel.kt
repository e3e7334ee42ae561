/*
 * Drives the screens that list, search, download, unlock and open resources. Paged lists come from
 * loadResources(type), which pairs a remote mediator with a local source and adds ad and empty
 * markers, while searches go through postEvent into rawResources. The selected resource sits in
 * resourceLive, set by setResourceItem, and install, share and unlock all read it. A resource
 * stored by CacheResource in currentResource takes priority when opening. One-shot results such as
 * a download id or an open request reach the UI through uiState, wrapped in SingleEvent.
 */
package com.telmelix.whosdaddy.viewmodel

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.insertSeparators
import androidx.paging.map
import com.telmelix.whosdaddy.R
import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.modelkoffa.AdModel
import com.telmelix.whosdaddy.modelkoffa.RawResourceDto
import com.telmelix.whosdaddy.modelkoffa.Resource
import com.telmelix.whosdaddy.modelkoffa.ResourceProperties
import com.telmelix.whosdaddy.modelkoffa.ResourceType
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.repository.ResourcePagingSource
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import com.telmelix.whosdaddy.utilkoffa.ProviderAuthorityHelper
import com.telmelix.whosdaddy.utilkoffa.SingleEvent
import com.telmelix.whosdaddy.utilkoffa.download.ExternalCacheUriHolder
import com.telmelix.whosdaddy.viewkoffa.adapter.viewholder.ListItem
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ResourceViewModel(
    private val appPreference: ConfigStore,
    val baseUrlWrapper: BaseUrlWrapper,
    private val downloader: ExternalCacheUriHolder,
    val dataRepository: DataRepository,
    private val fileUtils: ProviderAuthorityHelper
) : ViewModel() {

    /**
     * Actions the UI sends in through postEvent.
     */
    sealed class UiEvent {
        object OpenResource : UiEvent()
        data class CacheResource(val resource: Resource) : UiEvent()
        object UnlockResource : UiEvent()
        data class SubmitSearchQuery(val query: String) : UiEvent()
    }

    /**
     * One-shot results sent out through uiState.
     */
    sealed class UiState {
        data class DownloadState(val downloadId: Long?) : UiState()
        data class OpenCachedResource(val resource: Resource) : UiState()
    }

    /**
     * Resource kept by CacheResource; opening prefers it over resourceLive.
     */
    private var currentResource: Resource? = null

    private val resourceLive = MutableLiveData<Resource>()
    val resource: LiveData<Resource> = resourceLive
    /**
     * Exposes the same MutableLiveData as resource, so both always hold the same value.
     */
    @JvmField
    val progressText: LiveData<Resource> = resourceLive

    /**
     * Each state is wrapped in a new SingleEvent, so an observer that comes back can tell whether
     * it has already handled that state.
     */
    private val uiStateLive = MutableLiveData<SingleEvent<UiState>>()
    val uiState: LiveData<SingleEvent<UiState>> = uiStateLive


    lateinit var resourceProperties: LiveData<ResourceProperties>

    private var searchQuery = ""

    private val rawResourcesLive = MutableLiveData<List<RawResourceDto>>()
    val rawResources: LiveData<List<RawResourceDto>> = rawResourcesLive


    /**
     * Sets the value from viewModelScope, whose dispatcher is the main thread, as
     * MutableLiveData.value requires.
     */
    private fun emitState(state: UiState) = viewModelScope.launch {
        uiStateLive.value = SingleEvent(state)
    }

    fun postEvent(event: UiEvent) = viewModelScope.launch {
        when (event) {
            is UiEvent.OpenResource -> {
                // Needs either a cached resource or a selected one; if both are null, the !!
                // throws inside the coroutine.
                emitState(UiState.OpenCachedResource((currentResource ?: resourceLive.value!!)))
            }
            is UiEvent.CacheResource -> {
                currentResource = event.resource
            }
            is UiEvent.UnlockResource -> {

                // Does nothing when no resource has been selected yet.
                val rsrc = resourceLive.value ?: return@launch

                dataRepository.resourceDao.setDownloaded(rsrc.id)
            }
            is UiEvent.SubmitSearchQuery -> {
                // Runs the search in its own child coroutine, so the outer launch finishes without
                // waiting for it.
                viewModelScope.launch {
                    searchQuery = event.query
                    val found = dataRepository.doSearch(searchQuery)
                    // For each distinct category among the hits, loads that category's whole local
                    // page in one Refresh with loadSize Int.MAX_VALUE, filtered by the stored
                    // APK_ID (default 0). A result that is not a Page adds nothing.
                    val cached = found.map { it.category }.distinct().flatMap { category ->
                        val apkId = appPreference.preferences.getInt("APK_ID", 0)
                        val page = dataRepository.resourceDao.getPagedResourcesByCategory(category, apkId)
                            .load(PagingSource.LoadParams.Refresh(null, Int.MAX_VALUE, false))
                        (page as? PagingSource.LoadResult.Page<Int, RawResourceDto>)?.data.orEmpty()
                    }
                    // Keeps search order but drops hits missing from the loaded pages; for
                    // example, hits with ids [3, 7] where only 7 was loaded give [7].
                    rawResourcesLive.value = found.mapNotNull { r -> cached.find { it.id == r.id } }
                }
            }
        }
    }

    suspend fun loadResources(): List<AdModel> = dataRepository.getAds()

    @OptIn(ExperimentalPagingApi::class)
    fun loadResources(type: ResourceType): Flow<PagingData<ListItem>> = Pager(
        config = PagingConfig(pageSize = 10),
        remoteMediator = with(dataRepository) {
            // The remote mediator gets the DAO, the API and the page preference, keyed by the
            // type's enum name.
            ResourcePagingSource(resourceDao, api, resourcePagePref, type.name)
        },
        pagingSourceFactory = LoadRawResources(this, type)
    ).flow.map { data ->
        data.map<RawResourceDto, ListItem> { ListItem.Item(it, false) }
            .insertSeparators { before: ListItem?, after: ListItem? ->
                when {
                    // Both neighbours are null only when the list has no items, so an empty list
                    // shows a single Empty marker.
                    before == null && after == null -> ListItem.Empty
                    // A null before with an item after marks the head, so an Ad goes first: items
                    // [a, b] become [Ad, a, b].
                    before == null -> ListItem.Ad
                    else -> null
                }
            }
    }

    fun logItemClick() = viewModelScope.launch {

        // Reads, increments and writes back the counter; the first click stores 1. commit() writes
        // synchronously.
        val currentCount = appPreference.preferences.getInt("CLICK_COUNT", 0).inc()
        appPreference.editor.putInt(
            "CLICK_COUNT",
            currentCount
        ).commit()

        // The tag is the simple class name of the preference store.
        Log.d(logTag(appPreference), "click count: $currentCount")
    }

    fun openResource(resource: Resource, context: Context) = viewModelScope.launch {
        // Only the text after the last dot is compared; "x.mcworld" matches directExtensions, so
        // viewFile is false and a content URI is built. A name with no dot, or any other
        // extension, takes the viewFile = true path.
        when (resourceExtension(resource)) {

            in directExtensions -> launchMinecraft(context, resource, false)

            in uriExtensions -> launchMinecraft(context, resource, true)

            else -> launchMinecraft(context, resource, true)
        }
    }

    /**
     * Requires a cached resource; without one, nothing is unlocked and no state is sent.
     */
    fun setCachedItemUnlocked() = viewModelScope.launch {
        val cached = currentResource ?: return@launch
        dataRepository.resourceDao.setUnlocked(cached.id)
        emitState(
            UiState.OpenCachedResource(
                (currentResource
                    ?: resource.value!!)
            )
        )
    }

    fun setItemUnlocked(dto: RawResourceDto) = viewModelScope.launch {
        dataRepository.resourceDao.setUnlocked(dto.id)
    }

    fun onInstallClicked() {
        val rsrc = resource.value ?: return
        // Uses only the first file, so files must not be empty. The destination follows the same
        // name/file layout that launchMinecraft resolves.
        val request = DownloadManager.Request(Uri.parse(baseUrlWrapper.url(rsrc.files[0])))
            .setTitle(rsrc.name)
            .setDestinationUri(Uri.withAppendedPath(downloader.cacheDirUri, rsrc.name + "/" + rsrc.files[0]))
        val manager = downloader.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Sends the DownloadManager id so the UI can track this download.
        emitState(UiState.DownloadState(manager.enqueue(request)))
    }

    fun openCachedResource(resource: Resource) = openResource(resource, fileUtils.context)

    /**
     * Shares the resource name and its first file's URL as plain text through a chooser.
     */
    fun share(activity: Activity) {
        val rsrc = resource.value ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, rsrc.name + "\n" + baseUrlWrapper.url(rsrc.files[0]))
        activity.startActivity(Intent.createChooser(send, rsrc.name))
    }

    fun setResourceItem(resource: Resource) = viewModelScope.launch {
        resourceLive.value = resource
        // Replaces the LiveData object itself. Observers must subscribe again after each call, and
        // reading it before the first call throws UninitializedPropertyAccessException.
        resourceProperties = dataRepository.resourceDao.getPropertiesLiveData(resource.id)
    }

    /**
     * Builds a FileProvider URI for externalCacheDir/name/files[0] only when viewFile is false;
     * otherwise uri stays null.
     */
    fun launchMinecraft(context: Context, resource: Resource, viewFile: Boolean) {
        var uri: Uri? = null
        if (!viewFile) {
            val file = File(fileUtils.context.externalCacheDir,
                resource.name + "/" + resource.files[0])

            uri = FileProvider.getUriForFile(fileUtils.context,  fileUtils.authority, file)
        }
        // A null launch intent is taken to mean the target package is not installed.
        val launchIntent: Intent? =
            context.getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe")
        if (launchIntent != null) {
            try {
                //Intent to launch an activity in the Minecraft Package
                val myIntent = Intent(Intent.ACTION_VIEW)
                myIntent.setPackage("com.mojang.minecraftpe")
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // When viewFile is true, uri is null, so only the type is set.
                myIntent.setDataAndType(uri, "image/png")
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(myIntent)
            } catch (e: ActivityNotFoundException) {
                //If no activity was found, launch default main activity in Minecraft Package
                context.startActivity(launchIntent)
            }
        } else {
            // When the package is missing, a non-cancelable dialog and a toast at the top of the
            // screen are both shown.
            AlertDialog.Builder(context)
                .setTitle("Please Instal ZArchiver")
                .setMessage("the skin file is in the file manager if you don't have ZArchiver")
                .setCancelable(false)
                .setNegativeButton("close") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
            val msg = context.getString(R.string.no_mcpe_installed)
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 0)
            toast.show()
        }
    }

}

@JvmField
val directExtensions = arrayOf("mcpack", "mcaddon", "mcworld", "mctemplate")

@JvmField
val uriExtensions = arrayOf("zip", "png")

/**
 * Takes the text after the last dot of the first file name, or the whole name when there is no
 * dot.
 */
fun resourceExtension(resource: Resource): String = resource.files[0].substringAfterLast('.')

fun logTag(any: Any): String = any.javaClass.simpleName
