/*
 * View model that hands tab-configuration lookups straight to the repository.
 */
package com.telmelix.whosdaddy.viewmodel

import androidx.lifecycle.ViewModel
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.utilkoffa.ConfigStore

class PreferenceViewModel(
        private val dataRepository: DataRepository,
        private val appPreference: ConfigStore
) : ViewModel() {

    /**
     * Callable only from a coroutine, and returns whatever the repository returns.
     */
    suspend fun getTabConfig() = dataRepository.getTabConfig()
}
