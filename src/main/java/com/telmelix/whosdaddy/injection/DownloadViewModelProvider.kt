/*
 * Builds a ResourceViewModel as a Koin definition. Five dependencies are pulled from the calling
 * scope, then passed positionally to the constructor. The graph must hold a definition for every
 * one of them.
 */
package com.telmelix.whosdaddy.injection

import com.telmelix.whosdaddy.api.BaseUrlWrapper
import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.utilkoffa.ProviderAuthorityHelper
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import com.telmelix.whosdaddy.utilkoffa.download.ExternalCacheUriHolder
import com.telmelix.whosdaddy.viewmodel.ResourceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadViewModelProvider : (Scope, ParametersHolder) -> ResourceViewModel {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ResourceViewModel {
        // Each lookup uses the local variable's declared type as its key, so changing a type
        // annotation changes which definition is fetched.
        val configStore: ConfigStore = scope.get()
        val baseUrl: BaseUrlWrapper = scope.get()
        val holder: ExternalCacheUriHolder = scope.get()
        val repo: DataRepository = scope.get()
        val provider: ProviderAuthorityHelper = scope.get()

        return ResourceViewModel(
            configStore,
            baseUrl,
            holder,
            repo,
            provider
        )
    }
}
