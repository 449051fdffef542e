/*
 * Holds two untyped fields whose meaning depends on the constructor and on which methods set them.
 * The singleton from instance keeps a table of download task managers keyed by package name, and
 * removing a task also cancels its download and drops the package's listeners. Other instances
 * serve as Glide decode callbacks, as an encoder that passes a drawable's bitmap on to a Bitmap
 * encoder, as pool wrappers, as a network callback registrar, as an asset reader or as an install
 * notifier. Each method casts the fields to the type it needs, so it must be called only on an
 * object set up for that use.
 */
package com.hihonor.android.totemweather

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.TextUtils
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.util.ExceptionPassthroughInputStream
import com.hihonor.android.totemweather.viewmodel.NetworkChangeCallback
import com.hihonor.gamecenter.attributionsdk.base.HnGW
import com.hihonor.gamecenter.attributionsdk.base.callback.InstallStateListener
import com.hihonor.gamecenter.attributionsdk.base.download.TaskInfo
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 广告下载任务状态管理器（单例），以包名记录下载任务。
 *
 * 同一类型也用于网络回调注册、资源文件读取、位图与数组复用等场景，
 * 两个字段的含义随构造方式而定。
 */
class AdDownloadManager : Downsampler.DecodeCallbacks, ResourceEncoder<BitmapDrawable> {
    // 任务表、Context、ConnectivityManager 或位图池
    private var primary: Any? = null
    // 网络回调、编码器、数组池或安装监听的弱引用
    private var secondary: Any? = null

    /**
     * Every task method goes through this cast. They therefore need primary to hold the table,
     * which only the mode constructor gives, and only with a mode other than 2.
     */
    @Suppress("UNCHECKED_CAST")
    private val packageDownLoadTasks: ConcurrentHashMap<String, AppTaskStateManager>
        get() = primary as ConcurrentHashMap<String, AppTaskStateManager>

    constructor(mode: Int) {
        // mode 为 2 时不创建任务表
        if (mode != 2) {
            primary = ConcurrentHashMap<String, AppTaskStateManager>()
        }
    }

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(context: Context) {
        this.primary = context
    }

    companion object {
        @Volatile
        private var INSTANCE: AdDownloadManager? = null

        /**
         * 获取单例实例。
         */
        @JvmStatic
        val instance: AdDownloadManager?
            get() =
                if (INSTANCE == null) {
                    synchronized(AdDownloadManager::class.java) {
                        if (INSTANCE == null) {
                            // Mode 0 creates the task table, so the shared instance supports the
                            // task methods. The second null check inside the lock stops two
                            // threads that both saw null from each creating an instance.
                            INSTANCE = AdDownloadManager(0)
                        }
                    }
                    INSTANCE
                } else {
                    INSTANCE
                }

        /**
         * 判断是否可优先使用 GC 下载
         */
        fun isGcDownloadPriority(url: String?): Boolean {
            val context = HnGW.get().context
            // Returns true only when DeviceUtils.isGcAvailable passes, the URL is neither null nor
            // empty, and the config's isPriorityUseGcDownload flag is set.
            return DeviceUtils.isGcAvailable(context) &&
                    !TextUtils.isEmpty(url) &&
                    HnGW.get().cfg.isPriorityUseGcDownload
        }
    }

    @Throws(IOException::class)
    override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap?) {
        // If the stream held in secondary recorded an exception during decoding, any decoded
        // bitmap goes back to the pool before the exception is rethrown. With no exception,
        // nothing happens.
        val exception = (secondary as ExceptionPassthroughInputStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * 绑定网络状态监听
     * @param context 上下文
     * @param networkCallback 网络状态回调
     */
    fun bindNetworkCallback(context: Context, networkCallback: NetworkChangeCallback?) {
        // Replaces both fields, so whatever this object held before is lost. The callback must be
        // a ConnectivityManager.NetworkCallback, and registration is skipped when it is null.
        // unregisterNetwork reads the same two fields.
        this.primary = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.secondary = networkCallback
        val networkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        val callback = this.secondary as ConnectivityManager.NetworkCallback?
        if (callback != null) {
            (this.primary as ConnectivityManager?)?.registerNetworkCallback(networkRequest, callback)
        }
    }

    override fun onObtainBounds() {
        (primary as RecyclableBufferedInputStream).fixMarkLimit()
    }

    /**
     * 清除所有任务
     */
    fun clearAll() {
        val tasks = packageDownLoadTasks
        if (!tasks.isEmpty()) {
            // removeTask deletes entries while the loop walks the map, which ConcurrentHashMap
            // iteration allows. Each entry still gives its value for clearObservers, and the final
            // clear drops any entry the loop did not reach.
            for (entry in tasks.entries) {
                removeTask(entry.key)
                entry.value.clearObservers()
            }
            tasks.clear()
        }
        secondary = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        // Wraps the drawable's bitmap in a BitmapResource backed by the pool in primary, then
        // hands it to the Bitmap encoder held in secondary.
        return (secondary as ResourceEncoder<Bitmap>).encode(
            BitmapResource(data.get().bitmap, primary as BitmapPool),
            file,
            options
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (secondary as ResourceEncoder<Bitmap>).getEncodeStrategy(options)
    }

    /**
     * 获取 [AppTaskStateManager]，不存在时返回 null
     * @param packageName 应用包名
     */
    fun getTask(packageName: String): AppTaskStateManager? {
        return packageDownLoadTasks.get(packageName)
    }

    /** The task table by package name (the install service's shutdown walks it). */
    fun getTaskMap(): Map<String, AppTaskStateManager> {
        // Returns the live map rather than a copy, so later puts and removes show through.
        return packageDownLoadTasks
    }

    /**
     * A missing task or missing taskInfo makes this and both channel checks below return false.
     */
    fun isTelDownload(packageName: String): Boolean =
        getTask(packageName)?.taskInfo?.isSupportTelDownload ?: false

    fun isDirectChannel(packageName: String): Boolean =
        getTask(packageName)?.taskInfo?.downloadChannel == 1

    fun isSecondChannel(packageName: String): Boolean =
        getTask(packageName)?.taskInfo?.downloadChannel == 2

    fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return (primary as BitmapPool).getDirty(width, height, config)
    }

    fun obtainByteArray(size: Int): ByteArray {
        // Without a pool, a new array of the requested size is made; with one, the pool's get
        // decides which array comes back.
        val arrayPool = secondary as ArrayPool?
        if (arrayPool == null) {
            return ByteArray(size)
        }
        return arrayPool.get(size, ByteArray::class.java)
    }

    fun obtainIntArray(size: Int): IntArray {
        val arrayPool = secondary as ArrayPool?
        if (arrayPool == null) {
            return IntArray(size)
        }
        return arrayPool.get(size, IntArray::class.java)
    }

    fun unregisterNetwork() {
        val callback = this.secondary as ConnectivityManager.NetworkCallback?
        if (callback != null) {
            (this.primary as ConnectivityManager?)?.unregisterNetworkCallback(callback)
        }
        // Clearing secondary makes a repeated call do nothing.
        this.secondary = null
    }

    @Throws(IOException::class)
    fun openAsset(fileName: String): InputStream {
        return (primary as Context).assets.open(fileName)
    }

    fun notifyInstallSuccess(info: TaskInfo) {
        // Only a weak reference is held, so once the listener has been collected the notice is
        // dropped.
        val reference = secondary as WeakReference<*>?
        if (reference != null) {
            val listener = reference.get() as InstallStateListener?
            listener?.onInstallSuccess(info)
        }
    }

    fun putTask(packageName: String, spm: AppTaskStateManager) {
        packageDownLoadTasks[packageName] = spm
    }

    fun releaseBitmap(bitmap: Bitmap) {
        (primary as BitmapPool).put(bitmap)
    }

    fun releaseByteArray(bytes: ByteArray) {
        val arrayPool = secondary as ArrayPool? ?: return
        arrayPool.put(bytes)
    }

    fun releaseIntArray(ints: IntArray) {
        val arrayPool = secondary as ArrayPool? ?: return
        arrayPool.put(ints)
    }

    fun removeTask(packageName: String) {
        // The map entry is removed first; then the download is cancelled and the package's
        // listeners are removed from both holders.
        packageDownLoadTasks.remove(packageName)
        SharedInstanceHolder2.getSharedInstance().cancelDownload(packageName)
        SharedInstanceHolder2.getSharedInstance().removeListener(packageName)
        BaseHnInfoDaoImpl.getInstance().removeListener(packageName)
    }
}
