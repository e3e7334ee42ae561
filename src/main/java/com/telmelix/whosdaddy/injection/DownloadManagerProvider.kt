/*
 * Supplies Koin with an ExternalCacheUriHolder constructed around the Context resolved from the
 * same scope.
 */
package com.telmelix.whosdaddy.injection

import android.content.Context
import com.telmelix.whosdaddy.utilkoffa.download.ExternalCacheUriHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadManagerProvider : (Scope, ParametersHolder) -> ExternalCacheUriHolder {
    override fun invoke(scope: Scope, parameter: ParametersHolder): ExternalCacheUriHolder {
        // Koin throws at resolution time if the graph declares no Context definition.
        val context: Context = scope.get()
        return ExternalCacheUriHolder(context)
    }
}
