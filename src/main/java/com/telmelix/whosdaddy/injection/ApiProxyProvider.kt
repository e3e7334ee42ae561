/*
 * Builds the ApiService for Koin by taking the Retrofit instance from the resolving scope and
 * letting Retrofit generate the interface implementation.
 */
package com.telmelix.whosdaddy.injection

import com.telmelix.whosdaddy.api.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ApiProxyProvider : (Scope, ParametersHolder) -> ApiService {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ApiService {
        val retrofit: Retrofit = scope.get()
        return retrofit.create<ApiService>(ApiService::class.java)
    }
}
