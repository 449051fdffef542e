/*
 * Supplies a coroutine dispatcher that posts to the main looper through an asynchronous Handler.
 */
package com.hihonor.android.totemweather

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * 基于主线程异步 Handler 的调度入口。
 */
object MainThreadHandler {

    /** 绑定主 Looper 异步 Handler 的调度器，创建失败时为 null。 */
    val HANDLER: HandlerDispatcher? = kotlin.runCatching {
        // runCatching catches any failure in the reflective lookup or call and leaves HANDLER
        // null, so callers must handle null.
        createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    /** 通过反射调用 Handler.createAsync 创建异步 Handler。 */
    @SuppressLint("BlockedPrivateApi", "SoonBlockedPrivateApi")
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }
}
