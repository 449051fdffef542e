/*
 * Supplies the environment config and caches it for later calls. The config is read lazily from
 * the JSON saved under envSaveConfig, or else defaults to the Grs environment with enablePro set.
 */
package com.hihonor.android.totemweather

import com.hihonor.android.totemweather.datamodel.data.EnvConfig

// 获取environment环境信息类
object WeatherEnvManager {
    @Volatile
    private var cachedConfig: EnvConfig? = null
    /**
     * 获取环境信息
     *
     */
    fun getEnvConfig(): EnvConfig {
        // Double-checked locking on the volatile field means the saved JSON is parsed at most
        // once, and concurrent first callers all get the same instance.
        if (cachedConfig == null) {
            synchronized(this) {
                if (cachedConfig == null) {
                    cachedConfig = readCachedConfig() ?: EnvConfig().apply {
                        enablePro = true
                        env = "Grs"
                    }
                }
            }
        }
        Logger2.i("WeatherEnvManager", "=getEnvConfig==" + cachedConfig + ", ")
        return cachedConfig as EnvConfig
    }

    /**
     * Registers the environment names as keys when the object is first initialised, before any
     * getEnvConfig call runs.
     */
    init {
        CollectionUtils.registerKeys(arrayOf("Grs", "Region", "CnPro", "T1", "T2", "Dev", "ChinaOv", "Asian", "Europe", "Russia"))
    }

    private fun readCachedConfig(): EnvConfig? {
        val parseJsonClass = JsonUtils.parseJsonClass(
            EventTracker.getStringDefault(EventTracker.INSTANCE, "envSaveConfig", "", 4),
            EnvConfig::class.java,
            true
        ) as EnvConfig?
        Logger2.i(
            "WeatherEnvManager",
            "=getCacheEnvConfig=" + parseJsonClass?.env + "," + cachedConfig?.env
        )
        // A null result here makes getEnvConfig fall back to the default Grs config.
        return parseJsonClass
    }
}
