/*
 * Learns which city each mobile cell ID belongs to and keeps several small keyed stores beside it:
 * renamed cities, a data type per city code, and a display name per city code and locale. All of
 * them live in SharedPreferences, with keys and most values passed through BuildersKt.getSha256.
 * The cell-to-city map is also mirrored in mCellCache, which the constructor fills on a background
 * executor. After a successful location task, onTaskSuccess maps every visible cell to the found
 * city, and checkCityChange later looks up those mappings. When more than 500 cells are held, a
 * background pass sorts the stored sets by their "time:" marker and drops the oldest. The
 * renamed-city map is static, is loaded lazily, and is guarded by sLockUpgrade.
 */
package com.hihonor.android.totemweather.learn;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.android.totemweather.CdmaCellLocationWrapper;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherStatUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A singleton; mCellCache is guarded by its own monitor, and sUpgradeCities by sLockUpgrade.
 */
public class LearnManager {
    /**
     * 学习数据存储的最大值
     */
    public static final int LIMIT_LEARN_NUMBER = 500;

    private static final int NUM_TWO = 2;

    /**
     * 缓存基站ID与城市ID匹配数据的共享文件名称
     */
    private static final String SHARE_PREFERENCE_BTS_ID_LIST = "bts_id_list";

    /**
     * 保存城市ID及其更新后的城市名的共享文件名称
     */
    private static final String SHARE_PREFERENCE_NAME_UPGRADE_CITY = "name_upgrace_city";

    /**
     * 存储城市ID与数据的匹配情况
     */
    private static final String SHARE_PREFERENCE_CITYCODE_DATATYPE = "citycode_datatype";

    /**
     * Nothing in this class writes this store; deleteMyLearnData only clears it.
     */
    private static final String SHARE_PREFERENCE_LOCATION_LIST = "location_id_list";

    /**
     * Keys are hashes of city code plus default locale, so one city can hold a different cached
     * name per language and country.
     */
    private static final String SHARE_PREFERENCE_MY_CITY_NATIVE_NAME = "city_name_language";

    private static final String TAG = LearnManager.class.getSimpleName();

    /**
     * Set from getApplicationContext, so the singleton keeps the process-wide context rather than
     * the caller's.
     */
    private Context mContext;

    private static LearnManager sInstance;

    private static final String LOAD_BTS_ID_THREAD = "load_bte_id_thread";

    /**
     * 基站ID与城市ID匹配数据的内存缓存，Key为基站ID，Value为城市ID及插入时间
     */
    private final Map<String, Set<String>> mCellCache = new HashMap<String, Set<String>>(16);

    private final Map<String, CdmaCellLocationWrapper> mCdmaCellLocationWrapperMap = new HashMap<String, CdmaCellLocationWrapper>(
            16);

    private String mLastCellId;

    private CdmaCellLocationWrapper mLastCdmaCellLocationWrapper;

    /**
     * Null until checkUpgradeCities loads it; keys are hashed city codes and values are hashed new
     * names.
     */
    private static Map<String, String> sUpgradeCities;

    /**
     * Every set stored per cell holds the hashed city code plus one "time:<millis>" element, which
     * getInsertTime parses for trimming.
     */
    private static final String TIME_PREFIX = "time:";

    /**
     * Orders entries newest first, so trimming can cut from the tail of the sorted list.
     */
    private static final Comparator<Map.Entry<String, ?>> TIMEPARATOR = new InsertTimeComparator();

    private static Object sLockUpgrade = new Object();

    /**
     * 私有化构造函数
     * Private.
     */
    private LearnManager(Context context) {
        this.mContext = context.getApplicationContext();
        // Loading is asynchronous, so mCellCache may still be empty right after construction;
        // checkCityChange falls back to preferences in that case.
        loadLearnData();
    }

    /**
     * 通过context获取学习管理类的实例,单例模式
     * get the {@code LearnManager} Singleton Instance.
     *
     * @param context the application context
     * @return the instance of {@code LearnManager} class
     */
    public static synchronized LearnManager getInstance(Context context) {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (null == sInstance) {
            sInstance = new LearnManager(context);
        }
        return sInstance;
    }

    /**
     * 将更新过名字的城市代码及其城市名保存到本地
     *
     * @param cityName 城市名称
     * @param cityCode 城市代码
     */
    public void addNameUpgradeCity(String cityName, String cityCode) {
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityName)) {
            Logger2.warn(TAG, "saveNameUpgradeCity->citycode or name is empty");
            return;
        }
        // 检查sUpgradeCities是否初始化
        checkUpgradeCities();
        String cityCodeK = BuildersKt.getSha256(cityCode);
        // 如果已经含有该城市代码，表示已经升级过
        if (checkHasCityCode(cityCodeK)) {
            return;
        }
        String cityNameK = BuildersKt.getSha256(cityName);
        // Memory is updated first so lookups see the entry at once, while apply writes preferences
        // asynchronously.
        addCityCode(cityCodeK, cityNameK);
        // 将新的城市名保存至SP中。
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_NAME_UPGRADE_CITY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cityCodeK, cityNameK);
        editor.apply();
    }

    /**
     * 保存城市代码对应的数据类型，超过1000条时开启线程清洗
     *
     * @param cityCode 城市代码
     * @param dataType 该代码对应的城市的数据类型
     */
    public void saveCityCodeMatchDataSupply(final String cityCode, int dataType) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_CITYCODE_DATATYPE,
                Context.MODE_PRIVATE);
        String cityKey = BuildersKt.getSha256(cityCode);
        // 本地具有此城市信息不需要添加
        if (sp.contains(cityKey)) {
            return;
        }
        sp.edit().putInt(cityKey, dataType).apply();
        // 开启线程清洗存储的数据
        List<String> cityCodes = new ArrayList<String>(10);
        // The key count includes the key just put, because apply updates the in-memory preferences
        // right away.
        cityCodes.addAll(sp.getAll().keySet());
        if (cityCodes.size() > 1000) {
            // The thread gets a snapshot of the keys taken here; keys added later are not checked
            // in that pass.
            new CleanCityCodeThread(cityCodes).start();
        }
    }

    /**
     * 开启线程检测学习数据数量是否超过最大值，超过删除多余数据
     *
     * @param sharePreferenceName 数据名称
     * @param cache               数据
     */
    public void startChcekLearnDataNumThread(String sharePreferenceName, Map<String, ?> cache) {
        // 开启检测学习数据数量的线程
        WeatherExecutors.executeCached(() -> checkLearnDataNum(mContext, sharePreferenceName, cache));
    }

    /**
     * 存储附近的邻居基站信息数据
     *
     * @param taskInfo 定位任务信息
     */
    @SuppressWarnings("checkstyle")
    public void onTaskSuccess(WeatherTaskInfo taskInfo) {
        if (taskInfo == null || !taskInfo.isLocationTask()) {
            Logger2.warn(TAG, "onTaskSuccess, not LocationTask");
            return;
        }
        // 获取天气信息
        WeatherInfo weather = taskInfo.getWeatherInfo();
        if (weather == null) {
            Logger2.warn(TAG, "onTaskSuccess, weather == null");
            return;
        }
        // If the weather has no city code, nothing is learned, but the size check below still
        // runs.
        String cityId = BuildersKt.getCityCode(weather);
        if (!TextUtils.isEmpty(cityId)) {
            ArrayList<String> cellIdList = WeatherStatUtils.getAllCellIds(mContext);
            if (cellIdList == null || cellIdList.isEmpty()) {
                return;
            }

            Logger2.debug(TAG, "onTaskSuccess, neighborhood cell size = ");
            for (String cellId : cellIdList) {
                // Each visible cell is mapped to this one city, replacing any earlier mapping with
                // a fresh timestamp.
                addLearnData(cellId, cityId);
            }
            if (!TextUtils.isEmpty(mLastCellId)) {
                addLearnData(mLastCellId, cityId);
            }
            mLastCellId = null;
        }

        synchronized (mCellCache) {
            // Uses the in-memory size as a cheap trigger; the trimming pass recounts from
            // preferences before deleting anything.
            if (mCellCache.size() <= LIMIT_LEARN_NUMBER) {
                return;
            }
            // 开启线程检测扫描到的总数
            startChcekLearnDataNumThread(SHARE_PREFERENCE_BTS_ID_LIST,
                    mCellCache);
        }
    }

    /**
     * Returns the millis after the first element containing "time:" that parses, or 0 for a null
     * entry, a non-set value or no usable marker. For example, a set with the element "time:1000"
     * gives 1000.
     */
    private static long getInsertTime(Map.Entry<String, ?> entry) {
        if (entry == null) {
            return 0;
        }
        Object value = entry.getValue();
        Set<String> data = (value instanceof Set) ? ((Set<String>) value) : null;
        if (data == null) {
            return 0L;
        }
        for (Object object : data) {
            // Non-string elements become empty strings, which never match the prefix.
            String item = (object instanceof String) ? (String) object : "";
            try {
                if (item.contains(TIME_PREFIX) && item.length() > TIME_PREFIX.length()) {
                    // The substring starts right after the prefix length, so a marker not at the
                    // start of the element fails to parse; the failure is caught and the loop
                    // tries the next element.
                    return Long.parseLong(item.substring(TIME_PREFIX.length()));
                }
            } catch (NumberFormatException e) {
                Logger2.error(TAG, "parse time string to long error: NumberFormatException");
            } catch (Exception e) {
                Logger2.error(TAG, "an exception occurs when get time: Exception");
            }
        }
        return 0L;
    }

    private void loadLearnData() {
        // Returns at once; the cache fills on the executor thread.
        WeatherExecutors.getCachedExecutor().submit(this::loadCellCacheFromPrefs);
    }

    /**
     * 将基站ID与城市信息放入内存缓存
     *
     * @param key       基站ID
     * @param cityInfor 基站对应的城市代码
     */
    private void addCacheData(String key, Set<String> cityInfor) {
        synchronized (mCellCache) {
            // Replaces the whole set, so a cell keeps only its latest city and time.
            mCellCache.put(key, cityInfor);
        }
    }

    /**
     * 将基站ID与城市代码的匹配数据保存到SP中
     *
     * @param keyData    基站ID
     * @param cityIdList 基站对应的城市代码
     */
    @SuppressWarnings("checkstyle")
    private void saveLearnData(Context context, String keyData, Set<String> cityIdList) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_PREFERENCE_BTS_ID_LIST,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // commit writes synchronously on the caller's thread, once per cell in onTaskSuccess.
        edit.putStringSet(keyData, cityIdList).commit();
    }

    /**
     * 加载SP中保存的基站ID缓存数据
     */
    private void loadCellCacheFromPrefs() {
        // 加载保存到手机中的数据。
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_BTS_ID_LIST, Context.MODE_PRIVATE);
        Map<String, ?> allContents = sp.getAll();
        for (Map.Entry<String, ?> entry : allContents.entrySet()) {
            // The cast relies on every value in this store being a string set, which is the only
            // type saveLearnData writes.
            addCacheData(entry.getKey(), (Set<String>) entry.getValue());
        }
    }

    /**
     * 保存基站ID与城市ID匹配数据
     *
     * @param cellId     基站ID
     * @param cityIdData 城市代码
     * @return 参数有效并已保存时返回true
     */
    public boolean addLearnData(String cellId, String cityIdData) {
        if (TextUtils.isEmpty(cellId) || TextUtils.isEmpty(cityIdData)) {
            return false;
        }

        // 检测基站ID对应的城市是否发生变化
        checkCellIdUnMatchCity(cellId, cityIdData);
        // KEY与城市ID编码
        String cellId1 = BuildersKt.getSha256(cellId);
        String cityIdData1 = BuildersKt.getSha256(cityIdData);
        // For example, if cell A was learned for city X and then for city Y, its set becomes only
        // hash(Y) plus the new time marker.
        Set<String> cityIdList = new HashSet<String>(16);
        cityIdList.add(cityIdData1);
        cityIdList.add(new StringBuffer(TIME_PREFIX).append(System.currentTimeMillis()).toString());
        // 放在本地内存中
        addCacheData(cellId1, cityIdList);
        // 将数据保存到SP中
        saveLearnData(mContext, cellId1, cityIdList);
        return true;
    }

    /**
     * 根据基站ID检测本地缓存的城市信息，判断城市是否发生变化
     *
     * @param keyData     基站ID
     * @param cityIdValue 城市代码
     * @return true 城市发生了变化 false 城市没有变化
     */
    public boolean checkCityChange(String keyData, String cityIdValue) {
        // 在手机本地数据中检测，如果是新的，那么肯定是位置发生变化，不是新的，我们需要匹配一下，是否有对应关系，如果没有
        // 我们也认为是地理位置发生了变化。
        if (TextUtils.isEmpty(keyData) || TextUtils.isEmpty(cityIdValue)) {
            Logger2.warn(TAG, "checkCityChange cellId or cityCode is null, city not Change");
            return false;
        }
        String keyDataK = BuildersKt.getSha256(keyData);
        // 在本地缓存中匹配是否有对应的数据。
        Set<String> cityCodes = null;
        synchronized (mCellCache) {
            // When memory is empty (load not finished or just cleared), preferences are read
            // directly; otherwise only memory is consulted.
            if (0 == mCellCache.size()) {
                Logger2.debug(TAG, "mCellCache empty");
                SharedPreferences sp = mContext.getSharedPreferences(
                        SHARE_PREFERENCE_BTS_ID_LIST, Context.MODE_PRIVATE);
                cityCodes = sp.getStringSet(keyDataK, null);
            } else if (mCellCache.containsKey(keyDataK)) {
                Logger2.debug(TAG, "mCellCache contains ");
                cityCodes = mCellCache.get(keyDataK);
            }
        }
        if (cityCodes == null) {
            Logger2.debug(TAG, "application do not contains cellId = ,checkCityChange return true");
            // An unknown cell counts as a change of city.
            return true;
        }
        // Compares hashes, because both the keys and the stored city codes are hashed.
        if (!cityCodes.contains(BuildersKt.getSha256(cityIdValue))) {
            Logger2.debug(TAG, "application contains cellId =  but do not match cityCode = , " +
                    "checkCityChange return true");
            return true;
        }
        return false;
    }

    /**
     * 检测基站ID对应的城市代码是否已经改变
     *
     * @param keyData     基站ID
     * @param cityIdValue 检测到的城市代码
     * @return true 基站ID对应的城市代码已经改变 false 基站ID对应的城市代码没有改变
     */
    public boolean checkCellIdUnMatchCity(String keyData, String cityIdValue) {
        // 在手机本地数据中检测，如果是新的，那么肯定是位置发生变化，不是新的，我们需要匹配一下，是否有对应关系，如果没有
        // 我们也认为是地理位置发生了变化。
        if (TextUtils.isEmpty(keyData) || TextUtils.isEmpty(cityIdValue)) {
            return false;
        }
        // 编码操作
        String keyData1 = BuildersKt.getSha256(keyData);
        String cityIdValue1 = BuildersKt.getSha256(cityIdValue);
        synchronized (mCellCache) {
            // Unlike checkCityChange, an empty cache has no preferences fallback here and yields
            // false.
            if (0 != mCellCache.size() && mCellCache.containsKey(keyData1)) {
                // 不包含，说明基站ID对应的城市发生了变化
                if (!mCellCache.get(keyData1).contains(cityIdValue1)) {
                    Logger2.error(TAG, "the cellId belong city has changed,it is big Exception");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测城市是否升级过名字
     *
     * @param cityId 城市ID
     * @return true :表示该城市有一个新名字。 false：表示该城市没有新名字，或者说无法判断。
     */
    public boolean isNameUpgradeCity(String cityId) {
        if (TextUtils.isEmpty(cityId)) {
            Logger2.warn(TAG, "isNameUpgradeCity->citycode is empty");
            return false;
        }
        // 检查sUpgradeCities是否初始化
        checkUpgradeCities();
        return checkHasCityCode(BuildersKt.getSha256(cityId));
    }

    /**
     * 对一个城市列表进行判断是否属于升级过名字城市，如果有则移除它
     *
     * @param sourceList 城市列表
     * @return 返回一个没有跟新过名字的城市列表
     */
    public List<CityInfo> filterNameUpgradeCity(List<CityInfo> sourceList) {
        if (sourceList == null || sourceList.size() == 0) {
            Logger2.warn(TAG, "filterNameUpgradeCity->source list is empty");
            return sourceList;
        }
        // 防止sUpgradeCities没有被初始化。
        checkUpgradeCities();
        // Walks backwards so that removing an item does not shift the items still to be visited.
        for (int i = sourceList.size() - 1; i >= 0; i--) {
            CityInfo city = sourceList.get(i);
            if (city == null) {
                continue;
            }
            String id = BuildersKt.getSha256(BuildersKt.getCityCode(city));
            if (checkHasCityCode(id)) {
                // Edits the caller's list in place; the same list object is returned.
                sourceList.remove(city);
            }
        }
        return sourceList;
    }

    /**
     * 通过city code从本地语言库中查找城市名称
     *
     * @param cityCode 定位城市城市代码
     */
    public String getSavedNativeName(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            Logger2.warn(TAG, "getSavedNativeName->city code is empty");
            return null;
        }
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_MY_CITY_NATIVE_NAME, Context.MODE_PRIVATE);
        // A missing name comes back as an empty string; null is returned only for an empty code.
        String savedName = sp.getString(generateKeyForCityNativeName(cityCode), "");
        if (TextUtils.isEmpty(savedName)) {
            Logger2.debug(TAG, "getSavedNativeName->can not get cached name from learnmanager");
        }
        return savedName;
    }

    /**
     * 添加city code 与当前语言应该显示的city name, 保存到本地
     *
     * @param cityCode       cityCode
     * @param cityNativeName 当前语言的city name
     */
    public void addCityNativeName(String cityCode, String cityNativeName) {
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(cityNativeName)) {
            Logger2.warn(TAG, "addCityNativeName->city code or name is empty");
            return;
        }
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_MY_CITY_NATIVE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the name is on disk before the method returns.
        sp.edit().putString(generateKeyForCityNativeName(cityCode), cityNativeName).commit();
    }

    public void clearCityNativeNames() {
        // Clears the names for every locale at once, since all of them share this store.
        mContext.getSharedPreferences(SHARE_PREFERENCE_MY_CITY_NATIVE_NAME, Context.MODE_PRIVATE).edit().clear()
                .commit();
    }

    /**
     * 删除所有我的学习数据
     */
    public void deleteMyLearnData() {
        synchronized (mCellCache) {
            mCellCache.clear();
        }
        // Only the cell and location stores are cleared; renamed cities, data types and native
        // names stay.
        mContext.getSharedPreferences(SHARE_PREFERENCE_BTS_ID_LIST, Context.MODE_PRIVATE).edit().clear()
                .apply();
        mContext.getSharedPreferences(SHARE_PREFERENCE_LOCATION_LIST, Context.MODE_PRIVATE).edit().clear()
                .apply();
    }

    private String generateKeyForCityNativeName(String cityCode) {
        StringBuilder result = new StringBuilder(1024).append(cityCode);
        // For example, code "abc" under English in the US becomes "abc_en_US" before hashing.
        result.append("_").append(Locale.getDefault().getLanguage()).append("_").append(Locale.getDefault().getCountry());
        return BuildersKt.getSha256(result.toString());
    }

    /**
     * 检测城市代码是否属于升级过名字的城市
     *
     * @param cityCode 城市代码
     * @return true 表示有，false，表示无
     */
    private boolean checkHasCityCode(String cityCode) {
        synchronized (sLockUpgrade) {
            // Expects an already hashed code, as both callers pass one.
            return sUpgradeCities != null && sUpgradeCities.containsKey(cityCode);
        }
    }

    /**
     * 检查sUpgradeCities是否初始化
     */
    private void checkUpgradeCities() {
        synchronized (sLockUpgrade) {
            // Loaded once per process; later changes to this store are seen only through
            // addCityCode.
            if (sUpgradeCities == null) {
                SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_NAME_UPGRADE_CITY,
                        Context.MODE_PRIVATE);
                sUpgradeCities = (Map<String, String>) sp.getAll();
            }
        }
    }

    /**
     * 将城市代码与更新后的城市名放入内存缓存
     *
     * @param cityCode 城市代码
     * @param dataType 更新后的城市名
     */
    private void addCityCode(String cityCode, String dataType) {
        synchronized (sLockUpgrade) {
            // Nothing is added to memory before the map is loaded; callers run checkUpgradeCities
            // first so this return is not taken.
            if (sUpgradeCities == null) {
                return;
            }
            sUpgradeCities.put(cityCode, dataType);
        }
    }

    /**
     * 数据条数超过LIMIT_LEARN_NUMBER时，删除最早插入的数据，只保留LIMIT_LEARN_NUMBER条
     *
     * @param context application context
     * @param uri     名称
     * @param cache   数据缓存
     */
    private synchronized void checkLearnDataNum(Context context, String uri, Map<String, ?> cache) {
        // Synchronized on the instance, so trimming passes run one at a time and never overlap the
        // city-code cleaning.
        SharedPreferences sp = context.getSharedPreferences(uri, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        // 超过LIMIT_LEARN_NUMBER个关联数据后，时间从后往前，逐条删除
        if (all.size() <= LIMIT_LEARN_NUMBER) {
            return;
        }

        List<Map.Entry<String, ?>> maps = new ArrayList<Map.Entry<String, ?>>(10);
        for (Map.Entry<String, ?> item : all.entrySet()) {
            maps.add(item);
        }
        Collections.sort(maps, TIMEPARATOR);
        // Walks from the tail of the newest-first list until 500 remain; with 503 entries,
        // positions 502, 501 and 500 are removed. Entries without a time marker sort as 0 and so
        // are removed first.
        for (int index = maps.size(); index > LIMIT_LEARN_NUMBER; index--) {
            Map.Entry<String, ?> entry = maps.get(index - 1);
            if (entry != null) {
                // Each removal is applied separately, so an interrupted pass leaves a partly
                // trimmed store.
                sp.edit().remove(entry.getKey()).apply();
                if (cache != null) {
                    synchronized (cache) {
                        cache.remove(entry.getKey());
                    }
                }
            }
        }
    }

    /**
     * 清洗存储到SP中的城市代码是否在现在的城市列表中
     *
     * @param cityCodes 存储到SP中，现有的城市代码
     */
    private synchronized void cleanCityCodeMathDataSupply(List<String> cityCodes) {
        List<CityInfo> cities = CityDataFacade.getInstance(mContext).getCityInfoList(14);
        if (cities == null) {
            return;
        }
        // Holds hashes so they can be compared with the hashed keys of the data-type store.
        ArrayList<String> cityCodeNow = new ArrayList<String>(10);
        for (CityInfo item : cities) {
            String cityCode = BuildersKt.getCityCode(item);
            if (TextUtils.isEmpty(cityCode)) {
                continue;
            }
            cityCodeNow.add(BuildersKt.getSha256(cityCode));
        }
        // 删除SP中已不在城市列表中的城市代码
        SharedPreferences sp = mContext.getSharedPreferences(SHARE_PREFERENCE_CITYCODE_DATATYPE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        for (String item : cityCodes) {
            // Removes stored codes that no longer belong to any city in the current list; snapshot
            // keys no longer in preferences are harmless to remove.
            if (!cityCodeNow.contains(item)) {
                edit.remove(item);
            }
        }
        edit.apply();
    }

    /**
     * 按插入时间从新到旧排序
     */
    private static final class InsertTimeComparator implements Comparator<Map.Entry<String, ?>> {
        @Override
        public int compare(Map.Entry<String, ?> lhs, Map.Entry<String, ?> rhs) {
            long result = Long.compare(getInsertTime(lhs), getInsertTime(rhs));
            // Reverses the natural order: lhs time 200 against rhs 100 gives 1, mapped to -1, so
            // the newer entry sorts first.
            return result > 0 ? -1 : ((result == 0) ? 0 : 1);
        }
    }

    /**
     * 单独启动线程在后台将sp中的城市代码与现有的城市列表进行对比清洗
     */
    private final class CleanCityCodeThread extends Thread {
        private final List<String> mCityCodes;

        CleanCityCodeThread(List<String> cityCodes) {
            super("LearnManagerThread");
            mCityCodes = cityCodes;
        }

        @Override
        public void run() {
            // Runs the cleaning off the caller's thread; it waits for the instance lock if a
            // trimming pass is running.
            cleanCityCodeMathDataSupply(mCityCodes);
        }
    }
}
