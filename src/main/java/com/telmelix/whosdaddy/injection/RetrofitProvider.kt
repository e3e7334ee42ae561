/*
 * Builds the Koin-provided Retrofit client from the scope's OkHttpClient and Application, using
 * Gson for bodies and ResponseAdapterFactory for call return types.
 */
package com.telmelix.whosdaddy.injection

import android.app.Application
import com.telmelix.whosdaddy.App
import com.telmelix.whosdaddy.api.response.ResponseAdapterFactory
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameter: ParametersHolder): Retrofit {
        val okHttpClient: OkHttpClient = scope.get()
        // The later cast throws ClassCastException unless the registered Application is App, and
        // "api/" is appended as is, so baseUrl needs a trailing slash.
        val app: Application = scope.get()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl((app as App).baseUrl + "api/")
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .addCallAdapterFactory(ResponseAdapterFactory())
            .build()
    }
}
