/*
 * Runs the background handler for one UI event type string: TYPE_GPS_SWITCH_CHANGE goes to
 * GpsSwitchHandler and TYPE_MINOR_ENABLE to MinorSwitchHandler, each on the IO dispatcher.
 * launchIn starts execute as a new coroutine of the given scope and returns its Job.
 */
package com.hihonor.android.totemweather.viewmodel

import com.hihonor.android.totemweather.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UiStateUpdateTask(
    private val type: String,
    private val sharedViewModel: SharedViewModel
) {
    /**
     * Runs execute in the given scope; SharedViewModel.postEvent starts its events this way.
     */
    fun launchIn(scope: CoroutineScope): Job = scope.launch { execute() }

    /**
     * 根据传入的事件类型更新UI状态
     * 根据事件类型执行相应的UI更新操作
     */
    suspend fun execute() {
        try {
            // Matching is exact; any other type does nothing, and handler exceptions are only
            // logged.
            if (type == "TYPE_GPS_SWITCH_CHANGE") {
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    GpsSwitchHandler(sharedViewModel, null).invoke(null, null)
                }
            } else if (type == "TYPE_MINOR_ENABLE") {
                kotlinx.coroutines.withContext(Dispatchers.IO) {
                    MinorSwitchHandler(sharedViewModel, null).invoke(null, null)
                }
            }
        } catch (e: Exception) {
            LogUtils.logConcatStrings("updateUIState: ", e.message, "SharedViewModel")
        }
    }
}
