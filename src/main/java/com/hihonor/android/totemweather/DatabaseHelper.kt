/*
 * Handles the power-kit service connection callbacks, a bitmap pool and a GIF encoder, and its
 * companion manages the SQLite helper and the cached origin and destination cities. Cities are
 * stored as JSON strings in preferences under cityInfoOrigin and cityInfoDes. The getters parse
 * that JSON and validate it with isOriginCityInvalid or isDesCityInvalid; when the check fails
 * they run a lookup coroutine on the IO dispatcher instead. The instance getter must run before
 * writableDb or readableDb, because it is the only place that assigns the lateinit dbHelper.
 */
package com.hihonor.android.totemweather

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.hihonor.android.totemweather.entity.CityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * Implements several unrelated callbacks. The bitmap pool methods keep nothing: put recycles the
 * bitmap and both getters always allocate a new one. createLoader, encode and mapValue belong to
 * loader/encoder interfaces the project does not have; nothing uses this class as one.
 */
open class DatabaseHelper : ConnectionListener, ServiceCallback, BitmapPool {

    /**
     * Clears the power-kit flag in LocationUtils and onServiceConnected sets it again, so the flag
     * follows whichever callback arrived last.
     */
    public override fun onDisconnected() {
        Logger2.debug("LocationUtils", "powerkit service disconnected")
        LocationUtils.setPowerKitConnected(false)
    }

    public override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }

    public override fun get(p0: Int, p1: Int, p2: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(p0, p1, p2)
    }

    public override fun getDirty(p0: Int, p1: Int, p2: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(p0, p1, p2)
    }

    public fun createLoader(p0: Any?): ResourceLoader {
        return PictureTextModelLoaderFactory.getInstance()
    }

    /**
     * Takes p0 as a ResourceInterface that holds a GifDrawable and writes the drawable's raw
     * buffer to p1. Returns true when the write completes and false when it throws IOException,
     * and the warning is logged only if the GifEncoder tag is loggable at WARN. Only IOException
     * is caught, so a p0 of any other type ends in a ClassCastException that reaches the caller.
     */
    public fun encode(p0: Any?, p1: File, p2: RequestOptions): Boolean {
        val drawable = (p0 as ResourceInterface).get() as GifDrawable
        try {
            BufferIoUtils.writeToFile(drawable.buffer, p1)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return false
    }

    /**
     * Returns 1 whatever options are passed.
     */
    public fun mapValue(p0: RequestOptions): Int {
        return 1
    }

    /**
     * Nothing is held between calls, so trimming, releasing and clearing have no state to act on.
     */
    public override fun trimMemory(p0: Int) {
        /* do nothing */
    }

    public override fun release(p0: Any?) {
        /* do nothing */
    }

    public override fun clearMemory() {
        /* do nothing */
    }

    public override fun onServiceConnected() {
        Logger2.debug("LocationUtils", "powerkit service connected")
        LocationUtils.setPowerKitConnected(true)
    }

    // Falls back to a fresh lookup when the cached origin city is unusable.
    suspend fun getOriginCityInfo(): CityInfo? {
        val cityInfoStr = PreferenceStore.getString(
            AppContextHolder.getContext(),
            "cityInfoOrigin",
            ""
        )
        var cityListInfo: CityInfo? = null
        // A missing preference gives the default empty string. Both that and an empty JSON array
        // "[]" skip parsing and leave cityListInfo null, which the validity check then reports as
        // invalid.
        if (!TextUtils.isEmpty(cityInfoStr) && !TextUtils.equals(cityInfoStr, "[]")) {
            cityListInfo = JsonUtils.parseJsonClass(cityInfoStr, CityInfo::class.java, true)
        }

        // Any null or nameless cached city is replaced by the result of QueryCityInfoCoroutine,
        // run on Dispatchers.IO, and that result is returned without a further check.
        val invalid = isOriginCityInvalid(cityListInfo)
        if (invalid) {
            return withContext(
                Dispatchers.IO,
                QueryCityInfoCoroutine(null) as suspend CoroutineScope.() -> CityInfo?
            )
        }

        return cityListInfo
    }

    //拿到一个单例模式的DataBaseHelper实例
    companion object {
        val instance: DatabaseHelper
            get() {
                // dbHelper is reassigned on every access, even after mInstance exists. This is the
                // only assignment of the lateinit field, so writableDb and readableDb throw
                // UninitializedPropertyAccessException until instance has been read once.
                dbHelper = GameGrowDbHelper.getInstance()
                // Double-checked locking: the first check skips the lock once the object exists.
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances, and @Volatile makes the finished object visible to the
                // other thread.
                if (mInstance == null) {
                    synchronized(DatabaseHelper::class.java) {
                        if (mInstance == null) {
                            mInstance = DatabaseHelper()
                        }
                    }
                }
                return mInstance!!
            }

        @JvmStatic
        val writableDb: SQLiteDatabase?
            get() = try {
                // Any exception from opening the writable database is sent as an analytics event
                // with the exception message and becomes a null return, so callers must handle
                // null. readableDb has no such catch and lets the exception through.
                dbHelper.writableDatabase
            } catch (e: Exception) {
                val linkMap = linkedMapOf(
                    "message" to "${e.message}",
                    "data" to ""
                )
                HiAnalyticsManager.getInstance()
                    .reportEvent("886100000101", "", linkMap)
                null
            }

        @JvmStatic
        val readableDb: SQLiteDatabase
            get() = dbHelper.readableDatabase

        /**
         * Null is invalid. A non-empty mStateName_cn or display name makes the city valid at once.
         * Past that check both names are null or empty, so a non-location city always ends with an
         * empty name and is invalid. A location city takes the current_city string and is invalid
         * only if that string is empty. For example, a location city with no names is valid when
         * current_city resolves to a non-empty label.
         */
        fun isDesCityInvalid(desCityInfo: CityInfo?): Boolean {
            if (desCityInfo == null) {
                Logger2.debug("DesCityWeatherUseCase", "checkDesCityDataInvalid desCityInfo: null")
                return true
            }
            if (!TextUtils.isEmpty(desCityInfo.mStateName_cn) || !TextUtils.isEmpty(desCityInfo.getDisplayName(WeatherApplication.getInstance()))) {
                return false
            }
            var cityNameDisplay =
                if (desCityInfo.isLocationCity() && (desCityInfo.mStateName_cn == null || TextUtils.isEmpty(
                        desCityInfo.getDisplayName(AppContextHolder.getContext())
                    ))
                ) {
                    WeatherApplication.getInstance().getString(R.string.current_city)
                } else {
                    val displayName =
                        if (desCityInfo.mStateName_cn != null) desCityInfo.mStateName_cn else desCityInfo.getDisplayName(
                            AppContextHolder.getContext()
                        ) ?: null
                    StringBuildLog.debugConcatenated("getDisplayCityName ", displayName, "SecondPageViewModel")
                    displayName
                }
            if (TextUtils.isEmpty(cityNameDisplay)) {
                StringBuildLog.debugConcatenated(
                    "checkDesCityDataInvalid desCityInfo: ",
                    desCityInfo.mStateName_cn,
                    "DesCityWeatherUseCase"
                )
                return true
            }
            return false
        }

        /**
         * Applies the same rules as isDesCityInvalid to the origin city; only the log tags and
         * messages differ.
         */
        fun isOriginCityInvalid(oriCityInfo: CityInfo?): Boolean {
            if (oriCityInfo == null) {
                Logger2.debug("OriginCityWeatherUseCase", "checkOriCityDataInvalid oriCityInfo: null")
                return true
            }
            if (!TextUtils.isEmpty(oriCityInfo.mStateName_cn) || !TextUtils.isEmpty(oriCityInfo.getDisplayName(WeatherApplication.getInstance()))) {
                return false
            }
            var cityNameDisplay =
                if (oriCityInfo.isLocationCity() && (oriCityInfo.mStateName_cn == null || TextUtils.isEmpty(
                        oriCityInfo.getDisplayName(AppContextHolder.getContext())
                    ))
                ) {
                    WeatherApplication.getInstance().getString(R.string.current_city)
                } else {
                    val displayName =
                        if (oriCityInfo.mStateName_cn != null) oriCityInfo.mStateName_cn else oriCityInfo.getDisplayName(
                            AppContextHolder.getContext()
                        ) ?: null
                    StringBuildLog.debugConcatenated("getDisplayCityName ", displayName, "SecondPageViewModel")
                    displayName
                }
            if (TextUtils.isEmpty(cityNameDisplay)) {
                StringBuildLog.debugConcatenated(
                    "checkOriCityDataInvalid desCityInfo: ",
                    oriCityInfo.mStateName_cn,
                    "OriginCityWeatherUseCase"
                )
                return true
            }
            return false
        }

        /**
         * Mirrors getOriginCityInfo for the key cityInfoDes, but it logs when the cache is empty
         * and falls back to DefaultCityCoroutine, which receives currentCityInfo.
         */
        suspend fun getDesCityInfo(currentCityInfo: CityInfo): CityInfo? {
            val cityInfoStr = PreferenceStore.getString(
                AppContextHolder.getContext(),
                "cityInfoDes",
                ""
            )

            var cityListInfo: CityInfo? = null
            if (!TextUtils.isEmpty(cityInfoStr) && !TextUtils.equals(cityInfoStr, "[]")) {
                cityListInfo = JsonUtils.parseJsonClass(cityInfoStr, CityInfo::class.java, true)
            } else {
                Logger2.info("DesCityWeatherUseCase", "getDesCacheCity null")
            }

            val invalid = isDesCityInvalid(cityListInfo)
            if (invalid) {
                return withContext(
                    Dispatchers.IO,
                    DefaultCityCoroutine(currentCityInfo, null) as suspend CoroutineScope.() -> CityInfo?
                )
            }
            return cityListInfo
        }

        /**
         * Writes to the key that getDesCityInfo reads, so the saved city comes back on the next
         * read if it passes isDesCityInvalid.
         */
        fun saveDesCityInfo(desCity: CityInfo?) {
            PreferenceStore.putValue(
                PreferenceStore.DEFAULT_PREFS_NAME,
                "cityInfoDes",
                JsonUtils.toJsonString(desCity),
                AppContextHolder.getContext(),
                8
            )
        }

        /**
         * Origin counterpart of saveDesCityInfo, writing the key that getOriginCityInfo reads.
         */
        fun saveOriginCityInfo(originCityInfo: CityInfo?) {
            PreferenceStore.putValue(
                PreferenceStore.DEFAULT_PREFS_NAME,
                "cityInfoOrigin",
                JsonUtils.toJsonString(originCityInfo),
                AppContextHolder.getContext(),
                8
            )
        }

        /**
         * Returns 0 when saveDesCityTime has never stored a value.
         */
        fun getDesCityTime(): Long {
            return PreferenceStore.getLong(WeatherApplication.getInstance(), "cityInfo_Des_Time", 0L)
        }

        fun saveDesCityTime(desCityTime: Long) {
            PreferenceStore.putValue(
                PreferenceStore.DEFAULT_PREFS_NAME,
                "cityInfo_Des_Time",
                desCityTime,
                WeatherApplication.getInstance(),
                8
            )
        }

        /**
         * Uses the key cityInfo_Origin_Time, which is separate from the destination time.
         */
        fun saveOriginCityTime(originCityTime: Long) {
            PreferenceStore.putValue(
                PreferenceStore.DEFAULT_PREFS_NAME,
                "cityInfo_Origin_Time",
                originCityTime,
                WeatherApplication.getInstance(),
                8
            )
        }

        /**
         * Set from GameGrowDbHelper.getInstance() by the instance getter and read by writableDb
         * and readableDb.
         */
        private lateinit var dbHelper: GameGrowDbHelper

        @Volatile
        private var mInstance: DatabaseHelper? = null

        /**
         * Created eagerly when the companion initializes and kept apart from mInstance. So
         * getDefaultInstance and instance return different objects, and getDefaultInstance never
         * assigns dbHelper.
         */
        private val defaultInstance: DatabaseHelper = DatabaseHelper()

        fun getDefaultInstance(): DatabaseHelper {
            return defaultInstance
        }
    }
}
