/*
 * Runs the tab-asset load lambda on the default theme's context while holding the manager's
 * loading flag. The flag is released on both the normal and the exception path.
 */
package com.hihonor.android.totemweather

import android.content.Context

internal class TabAssetsLoadSuspend(
    private val appContext: Context?,
    private val manager: TabAssetsManager
) {
    suspend fun load() {
        val loadingFlag = TabAssetsManager.getLoadingFlag(manager)
        loadingFlag.lock()
        try {
            // A null context is only logged, and the load still goes ahead with it.
            if (appContext == null) {
                Logger2.error("TabAssetsManager", "loadTagAssets context is null")
            }
            val dispatcher = Defaults.getDefaultTheme().plus(ContextElements.DEFAULT)
            WeatherUtils4.invokeWithContextUndispatched(dispatcher, TabAssetsLoadLambda(appContext, manager))
        } catch (e: Throwable) {
            // The flag is released before rethrowing so a failed load does not leave it held.
            loadingFlag.unlock(null)
            throw e
        }
        loadingFlag.unlock(null)
    }
}
