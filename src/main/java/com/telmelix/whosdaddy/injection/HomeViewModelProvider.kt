/*
 * Creates a PreferenceViewModel for Koin from a DataRepository and a ConfigStore, both resolved in
 * the scope doing the injection.
 */
package com.telmelix.whosdaddy.injection

import com.telmelix.whosdaddy.repository.DataRepository
import com.telmelix.whosdaddy.utilkoffa.ConfigStore
import com.telmelix.whosdaddy.viewmodel.PreferenceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeViewModelProvider : (Scope, ParametersHolder) -> PreferenceViewModel {

    override fun invoke(scope: Scope, parameter: ParametersHolder): PreferenceViewModel {
        val dataRepo: DataRepository = scope.get()
        val configStore: ConfigStore = scope.get()
        // The repository goes first and the config store second, following the constructor's
        // parameter order.
        return PreferenceViewModel(dataRepo, configStore)
    }

}
