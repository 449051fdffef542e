/*
 * Gathers the allergy feature's fixed tables and lookups: the allergy type lists, the levels 1 to
 * 5, the mapping of types and levels to strings, colors, icons and pollen gallery text, and advice
 * lists read from the allergy_advice.json asset. Per-type switches are written both to
 * Settings.Global and to the EventTracker store; getSwitchState merges the two, and getSwitchValue
 * counts an unset pollen or mite switch as on. getAllergyHomeBeans builds home-card beans by
 * matching each type's entry for today, or else for the current hour, against keys from
 * getHourAndDayKeys, and hasAllergyData reuses it. The lookup maps and the shown-dialog set are
 * static and filled on first use.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.entity.WeatherAllergyHomeBean;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;

public abstract class AllergyHelper {

    /**
     * A level of 0 is not in allergyLevels, so an entry with it fails isValidAllergyInfo and is
     * passed over when getAllergyHomeBeans picks a day or hour entry.
     */
    public static final int DEFAULT_LEVEL = 0;

    /**
     * 已展示过二次过敏建议弹窗的过敏类型
     */
    private static final LinkedHashSet shownSuggestDialogTypes = new LinkedHashSet<>();

    /**
     * The six base types. getAllergyTypeIndexMap adds "city" to these, and switchableAllergyTypes
     * holds the same six in another order.
     */
    private static final String[] baseAllergyTypes = new String[]{"pollen", "mite", "fungi", "cockroach", "mosquito", "pet"};

    /**
     * Read only through getLevelMap, which casts its value to a Map.
     */
    private static final LazyValue lazyLevelMap = LazyFactory.lazy(new LazyInitializer(7));

    /**
     * All 13 types, with city first. Their order fixes the positions create() assigns. Membership
     * here decides whether getAdviceText and getAllergyName translate a type, and hasAllergyData
     * asks for all of them.
     */
    private static final String[] allAllergyTypes = new String[]{"city", "pollen", "mite", "fungi", "cockroach",
            "mosquito", "pet", "rhinitis", "asthma", "conjunctivitis", "cough", "urticaria", "dermatitis"};

    /**
     * Starts as the very same array object as allAllergyTypes, so getDisplayTypes and
     * getAllergyTypes hand out one shared array.
     */
    private static String[] displayAllergyTypes = allAllergyTypes;

    /**
     * Only these types have a switch. setAllergySwitch and getSwitchValue ignore other types,
     * getSwitchState returns null for them, and the suggest-dialog methods accept only these.
     */
    private static String[] switchableAllergyTypes = new String[]{"pollen", "mite", "fungi", "pet", "mosquito", "cockroach"};

    /**
     * Consulted only by getSwitchValue, and only when Settings.Global holds no value for the type.
     */
    private static String[] defaultEnabledAllergyTypes = new String[]{"pollen", "mite"};

    /**
     * Returned as is by getHighlightTypes; it includes "city", which has no switch.
     */
    private static String[] highlightAllergyTypes = new String[]{"pollen", "fungi", "city"};

    /**
     * The valid levels. Membership here is the validity test for allergy entries, and the static
     * block builds one map entry per level from this array.
     */
    private static final Integer[] allergyLevels = {1, 2, 3, 4, 5};

    /**
     * Both level maps are filled once by the static block and returned directly by their getters,
     * not copied.
     */
    private static final LinkedHashMap primaryLevelMap;

    private static final LinkedHashMap secondaryLevelMap;

    /**
     * allergy_advice.json 的解析结果
     */
    private static Map adviceCache;

    /**
     * Filled from the P01 to P66 table on the first getPollenGalleryTextRes call with a non-empty
     * style.
     */
    private static HashMap pollenGalleryTextMap;

    /**
     * Filled with the icon keys "1" to "43" on the first getIconRes call with a non-empty type.
     */
    private static HashMap allergyIconMap;

    static {
        // Each level maps to its zero-based position in allergyLevels plus a tag: 1 for the
        // primary map and 2 for the secondary map. Level 3 maps to ResourceArrayFunction(2, 1) here and to
        // ResourceArrayFunction(2, 2) below. LinkedHashMap keeps the keys in order 1 to 5.
        Iterable indexedLevels = ArraysKt.withIndex(allergyLevels);
        // The ternary floors the initial capacity at 16, which is more than the five levels need,
        // so the map does not resize while it is filled.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedLevels, 10));
        int minCapacity = 16;
        LinkedHashMap levelMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        Iterator iterator = indexedLevels.iterator();
        while (iterator.hasNext()) {
            IndexedValue item = (IndexedValue) iterator.next();
            int index = item.getIndex();
            Integer level = ((Number) item.getValue()).intValue();
            Pair pair = new Pair<>(level, new ResourceArrayFunction(index, 1));
            levelMap.put(pair.getFirst(), pair.getSecond());
        }
        primaryLevelMap = levelMap;

        Iterable indexedLevels1 = ArraysKt.withIndex(allergyLevels);
        int capacity1 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedLevels1, 10));
        // Same sizing as above with the comparison turned round; the result is again at least 16.
        LinkedHashMap levelMap1 = new LinkedHashMap<>(capacity1 >= 16 ? capacity1 : minCapacity);
        Iterator iterator1 = indexedLevels1.iterator();
        while (iterator1.hasNext()) {
            IndexedValue item = (IndexedValue) iterator1.next();
            int index = item.getIndex();
            Integer level = ((Number) item.getValue()).intValue();
            Pair pair = new Pair<>(level, new ResourceArrayFunction(index, 2));
            levelMap1.put(pair.getFirst(), pair.getSecond());
        }
        secondaryLevelMap = levelMap1;
    }

    /**
     * Looks up adviceCache[type][String.valueOf(level)]. For example, level 3 and "pollen" read
     * the list under key "3" of the "pollen" entry. A found list is returned as parsed, not
     * copied. A miss at any step, or a null type, returns a new empty list.
     */
    public static List getAdviceList(int level, String type) {
        Map cache = adviceCache;
        // The asset is read whenever the cache is null or empty. Because a failed or empty load
        // stores null, the next call tries again.
        if (cache == null || cache.isEmpty()) {
            Map parsed = null;
            String text;
            try {
                InputStream stream = AppContext.get().getAssets().open("allergy_advice.json");
                // The whole asset goes into one buffer sized by available() and is decoded as
                // UTF-8. On IOException, text stays null and no parse is attempted.
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                Charset charset = StandardCharsets.UTF_8;
                text = new String(bytes, charset);
            } catch (IOException e) {
                Logger2.error("MagicUtil", "parseJsonFromAssets read file error, msg:" + e);
                text = null;
            }
            if (text != null && text.length() != 0) {
                Gson gson = new Gson();
                Type mapType = new AdviceMapTypeToken().getType();
                try {
                    // A parse error is logged and leaves parsed null. The lookups below treat the
                    // result as a map from type to a map from level string to list.
                    parsed = (Map) gson.fromJson(text, mapType);
                } catch (Exception e) {
                    Logger2.error("MagicUtil", "parseJsonFromAssets error, msg:" + e);
                }
            }
            adviceCache = parsed;
        }
        if (type != null) {
            Map typeCache = adviceCache;
            if (typeCache != null) {
                Map levelAdvice = (Map) typeCache.get(type);
                if (levelAdvice != null) {
                    List list = (List) levelAdvice.get(String.valueOf(level));
                    if (list != null) {
                        return list;
                    }
                }
            }
            return new ArrayList<>();
        }
        return new ArrayList<>();
    }

    /**
     * Only non-empty types from switchableAllergyTypes are recorded; any other input does nothing.
     */
    public static void markSuggestDialogShown(String allergyType) {
        if (allergyType != null && !TextUtils.isEmpty(allergyType)
                && ArraysKt.contains(switchableAllergyTypes, allergyType)) {
            // The set is not loaded from storage here. Unless getShownSuggestDialogTypes has
            // already filled it, the saved JSON holds only the types added in this process.
            Set local = shownSuggestDialogTypes;
            // The copy is taken before the add, so comparing it with the set afterwards shows
            // whether the type is new. Only a new type triggers saving the whole set as a JSON
            // array.
            LinkedHashSet newTypes = new LinkedHashSet<>(local);
            local.add(allergyType);
            if (!Objects.equals(newTypes, local)) {
                EventTracker.put(EventTracker.instance, "secondAllergySuggestDialogHasShownkey", new Gson().toJson(local), null, 12);
            }
        }
    }

    /**
     * 返回 (yyyyMMddHH, yyyyMMdd) 格式的时间键
     */
    public static Pair getHourAndDayKeys(long timeMillis) {
        // Both keys use the device's default time zone and a 24-hour clock. The day key is always
        // the first eight characters of the ten-character hour key, which ends in the two-digit
        // hour.
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime time = Instant.ofEpochMilli(timeMillis).atZone(zoneId);
        DateTimeFormatter hourFormatter = DateTimeFormatter.ofPattern("yyyyMMddHH");
        DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("yyyyMMdd");
        String hourKey = time.format(hourFormatter);
        String dayKey = time.format(dayFormatter);
        return new Pair<>(hourKey, dayKey);
    }

    public static Map getAllergyTypeIndexMap() {
        // The base types keep their array order, with "city" added last. The LinkedHashSet keeps
        // that order and would drop a repeated type.
        LinkedHashSet types = new LinkedHashSet<>(Arrays.asList(baseAllergyTypes));
        types.add("city");
        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
        for (Object item : types) {
            String type = (String) item;
            int value;
            // Every type in the set has a case, so -1 is not reached with the current arrays. Each
            // number belongs to its type and does not depend on the type's position.
            switch (type) {
                case "cockroach":
                    value = 52;
                    break;
                case "pollen":
                    value = 47;
                    break;
                case "mosquito":
                    value = 51;
                    break;
                case "pet":
                    value = 50;
                    break;
                case "city":
                    value = 53;
                    break;
                case "mite":
                    value = 48;
                    break;
                case "fungi":
                    value = 49;
                    break;
                default:
                    value = -1;
                    break;
            }
            Integer boxed = value;
            pairs.add(new Pair(type, boxed));
        }
        // toMap keeps the pairs' order, so the map iterates pollen, mite, fungi, cockroach,
        // mosquito, pet, then city.
        return MapsKt.toMap(pairs);
    }

    public static void setAllergySwitch(String allergyType, boolean value) {
        // Writes the string "1" or "0" to Settings.Global under the key from getSwitchKey. An
        // empty key skips this write.
        if (ArraysKt.contains(switchableAllergyTypes, allergyType)) {
            String switchKey = getSwitchKey(allergyType);
            if (!TextUtils.isEmpty(switchKey)) {
                String str = value ? "1" : "0";
                Settings.Global.putString(AppContext.get().getContentResolver(), switchKey, str);
            }
        }
        // A second copy goes to the EventTracker store as a boolean keyed by the bare type name,
        // such as "mite". getSwitchState reads both copies back.
        if (ArraysKt.contains(switchableAllergyTypes, allergyType)) {
            String storeKey = TextUtils.isEmpty(allergyType) ? null : allergyType;
            if (!(storeKey == null || storeKey.length() == 0)) {
                EventTracker.put(EventTracker.instance, storeKey, value, null, 12);
            }
        }
    }

    public static String[] getAllergyTypes() {
        return allAllergyTypes;
    }

    /**
     * A null context gives "", and an empty type gives the placeholder string. A type outside
     * allAllergyTypes comes back unchanged.
     */
    public static String getAdviceText(Context context, String type) {
        if (context == null) {
            return "";
        } else if (TextUtils.isEmpty(type)) {
            return context.getString(R.string.weather_data_replace_holder);
        } else if (!CollectionsKt.contains(CollectionsKt.listOf(Arrays.copyOf(allAllergyTypes, allAllergyTypes.length)), type)) {
            return type;
        } else {
            String key = null;
            // There is no case for "city", so "city" reaches default and is returned as the raw
            // type text.
            switch (type) {
                case "cough": {
                    key = context.getString(R.string.allergy_advice_cough);
                    break;
                }
                case "fungi": {
                    key = context.getString(R.string.allergy_advice_fungi);
                    break;
                }
                case "pollen": {
                    key = context.getString(R.string.allergy_advice_pollen);
                    break;
                }
                case "cockroach": {
                    key = context.getString(R.string.allergy_advice_cockroach);
                    break;
                }
                case "pet": {
                    key = context.getString(R.string.allergy_advice_pet);
                    break;
                }
                case "asthma": {
                    key = context.getString(R.string.allergy_advice_asthma);
                    break;
                }
                case "dermatitis": {
                    key = context.getString(R.string.allergy_advice_dermatitis);
                    break;
                }
                case "urticaria": {
                    key = context.getString(R.string.allergy_advice_urticaria);
                    break;
                }
                case "rhinitis": {
                    key = context.getString(R.string.allergy_advice_rhinitis);
                    break;
                }
                case "mite": {
                    key = context.getString(R.string.allergy_advice_mite);
                    break;
                }
                case "mosquito": {
                    key = context.getString(R.string.allergy_advice_mosquito);
                    break;
                }
                case "conjunctivitis": {
                    key = context.getString(R.string.allergy_advice_conjunctivitis);
                    break;
                }
                default:
                    break;
            }
            if (key != null) {
                return key;
            } else {
                return type;
            }
        }
    }

    /**
     * Keys are the unpadded decimal strings "1" to "43". So "7" gives allergy_advice_icon_7, while
     * "07", "44" or an empty type give 0.
     */
    public static int getIconRes(String type) {
        if (type != null && type.length() != 0) {
            if (allergyIconMap == null || allergyIconMap.isEmpty()) {
                Pair[] pairs = new Pair[]{new Pair<>("1", R.drawable.allergy_advice_icon_1), new Pair<>("2", R.drawable.allergy_advice_icon_2), new Pair<>("3", R.drawable.allergy_advice_icon_3), new Pair<>("4", R.drawable.allergy_advice_icon_4), new Pair<>("5", R.drawable.allergy_advice_icon_5), new Pair<>("6", R.drawable.allergy_advice_icon_6), new Pair<>("7", R.drawable.allergy_advice_icon_7), new Pair<>("8", R.drawable.allergy_advice_icon_8), new Pair<>("9", R.drawable.allergy_advice_icon_9), new Pair<>("10", R.drawable.allergy_advice_icon_10), new Pair<>("11", R.drawable.allergy_advice_icon_11), new Pair<>("12", R.drawable.allergy_advice_icon_12), new Pair<>("13", R.drawable.allergy_advice_icon_13), new Pair<>("14", R.drawable.allergy_advice_icon_14), new Pair<>("15", R.drawable.allergy_advice_icon_15), new Pair<>("16", R.drawable.allergy_advice_icon_16), new Pair<>("17", R.drawable.allergy_advice_icon_17), new Pair<>("18", R.drawable.allergy_advice_icon_18), new Pair<>("19", R.drawable.allergy_advice_icon_19), new Pair<>("20", R.drawable.allergy_advice_icon_20), new Pair<>("21", R.drawable.allergy_advice_icon_21), new Pair<>("22", R.drawable.allergy_advice_icon_22), new Pair<>("23", R.drawable.allergy_advice_icon_23), new Pair<>("24", R.drawable.allergy_advice_icon_24), new Pair<>("25", R.drawable.allergy_advice_icon_25), new Pair<>("26", R.drawable.allergy_advice_icon_26), new Pair<>("27", R.drawable.allergy_advice_icon_27), new Pair<>("28", R.drawable.allergy_advice_icon_28), new Pair<>("29", R.drawable.allergy_advice_icon_29), new Pair<>("30", R.drawable.allergy_advice_icon_30), new Pair<>("31", R.drawable.allergy_advice_icon_31), new Pair<>("32", R.drawable.allergy_advice_icon_32), new Pair<>("33", R.drawable.allergy_advice_icon_33), new Pair<>("34", R.drawable.allergy_advice_icon_34), new Pair<>("35", R.drawable.allergy_advice_icon_35), new Pair<>("36", R.drawable.allergy_advice_icon_36), new Pair<>("37", R.drawable.allergy_advice_icon_37), new Pair<>("38", R.drawable.allergy_advice_icon_38), new Pair<>("39", R.drawable.allergy_advice_icon_39), new Pair<>("40", R.drawable.allergy_advice_icon_40), new Pair<>("41", R.drawable.allergy_advice_icon_41), new Pair<>("42", R.drawable.allergy_advice_icon_42), new Pair<>("43", R.drawable.allergy_advice_icon_43)};
                allergyIconMap = MapsKt.hashMapOf(pairs);
            }

            HashMap iconMap = allergyIconMap;
            if (iconMap != null) {
                Integer res = (Integer) iconMap.get(type);
                if (res != null) {
                    return res;
                }
            }

            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Levels 2 to 5 get their own color. Level 1 and any other value, such as 0 or 6, fall back to
     * the level 1 color.
     */
    public static int getLevelColorRes(int level) {
        if (level != 1) {
            if (level == 2) {
                return R.color.allergy_level_2_color;
            }
            if (level == 3) {
                return R.color.allergy_level_3_color;
            }
            if (level == 4) {
                return R.color.allergy_level_4_color;
            }
            if (level == 5) {
                return R.color.allergy_level_5_color;
            }
        }
        return R.color.allergy_level_1_color;
    }

    /**
     * 合并系统设置与本地存储中的开关值，任一为 "1" 即返回 "1"，均无值时返回 null
     */
    public static String getSwitchState(String type) {
        // For a switchable type the stored value is always "1" or "0", so null comes back only for
        // types outside switchableAllergyTypes. Example: an unset "pollen" gets "1" from
        // getSwitchValue and returns "1" whatever is stored. A "fungi" with no Settings value and
        // a stored false gives null and "0", so the result is "0".
        String switchValue = getSwitchValue(type);
        String storedValue;
        if (ArraysKt.contains(switchableAllergyTypes, type)) {
            String condition = TextUtils.isEmpty(type) ? null : type;
            if (condition == null || condition.length() == 0) {
                storedValue = null;
            } else {
                IndexBeanFactory.getInstance();
                storedValue = EventTracker.instance.getBoolean(condition, false) ? "1" : "0";
            }
        } else {
            storedValue = null;
        }
        if (switchValue == null && storedValue == null) {
            return null;
        }
        if (!"1".equals(switchValue) && !"1".equals(storedValue)) {
            return "0";
        }
        return "1";
    }

    /**
     * allergyType only gates the load. The same static set is returned for any type, and the
     * caller gets the live set itself, so changing it changes the shared state.
     */
    public static LinkedHashSet getShownSuggestDialogTypes(String allergyType) {
        LinkedHashSet shownTypes = shownSuggestDialogTypes;
        if (allergyType != null && !TextUtils.isEmpty(allergyType)
                && ArraysKt.contains(switchableAllergyTypes, allergyType) && shownTypes.isEmpty()) {
            String json = EventTracker.getString(EventTracker.instance, "secondAllergySuggestDialogHasShownkey", null, 6);
            // Missing or empty JSON, or JSON that fails to parse, leaves the set empty.
            if (TextUtils.isEmpty(json)) {
                shownTypes.clear();
            } else {
                Type setType = new ShownTypesTypeToken().getType();
                try {
                    Set set = (Set) new Gson().fromJson(json, setType);
                    shownTypes.clear();
                    shownTypes.addAll(set);
                } catch (Throwable e) {
                    Logger2.error("MagicUtil", "can't get currentSuggestDialogHasShown properties");
                    shownTypes.clear();
                }
            }
        }
        return shownTypes;
    }

    /**
     * Same guards as getAdviceText, but every one of the 13 types, "city" included, has a name
     * string.
     */
    public static String getAllergyName(Context context, String type) {
        if (context == null) {
            return "";
        } else if (TextUtils.isEmpty(type)) {
            return context.getString(R.string.weather_data_replace_holder);
        } else if (!CollectionsKt.contains(CollectionsKt.listOf(Arrays.copyOf(allAllergyTypes, allAllergyTypes.length)), type)) {
            return type;
        } else {
            String id = null;
            switch (type) {
                case "cough": {
                    id = context.getString(R.string.allergy_cough);
                    break;
                }
                case "city": {
                    id = context.getString(R.string.allergy_city);
                    break;
                }
                case "fungi": {
                    id = context.getString(R.string.allergy_fungi);
                    break;
                }
                case "pollen": {
                    id = context.getString(R.string.allergy_pollen);
                    break;
                }
                case "cockroach": {
                    id = context.getString(R.string.allergy_cockroach);
                    break;
                }
                case "pet": {
                    id = context.getString(R.string.allergy_pet);
                    break;
                }
                case "asthma": {
                    id = context.getString(R.string.allergy_asthma);
                    break;
                }
                case "dermatitis": {
                    id = context.getString(R.string.allergy_dermatitis);
                    break;
                }
                case "urticaria": {
                    id = context.getString(R.string.allergy_urticaria);
                    break;
                }
                case "rhinitis": {
                    id = context.getString(R.string.allergy_rhinitis);
                    break;
                }
                case "mite": {
                    id = context.getString(R.string.allergy_mite);
                    break;
                }
                case "mosquito": {
                    id = context.getString(R.string.allergy_mosquito);
                    break;
                }
                case "conjunctivitis": {
                    id = context.getString(R.string.allergy_conjunctivitis);
                    break;
                }
                default:
                    break;
            }
            if (id != null) {
                return id;
            } else {
                return type;
            }
        }
    }

    public static LinkedHashMap getSecondaryLevelMap() {
        return secondaryLevelMap;
    }

    public static Integer[] getAllergyLevels() {
        return allergyLevels;
    }

    /**
     * An entry is valid when its level is one of allergyLevels (1 to 5), the same test used when
     * picking the day or hour entry to show.
     */
    public static boolean isValidAllergyInfo(AllergyInfoBaseBean info) {
        // A null info is invalid. The level is boxed so that contains can compare it with the
        // Integer array.
        return info != null && ArraysKt.contains(allergyLevels, Integer.valueOf(info.getAllergyLevel()));
    }

    /**
     * An empty type returns not_available before any array is read. Otherwise array item level - 1
     * is used, so level 1 reads item 0. "city" uses the array without the allergy name; every
     * other type uses the full array, formatted with getAdviceText's text as the single argument.
     */
    public static String getLevelDescription(Context context, int level, String type) {
        if (context == null) {
            return "";
        } else if (TextUtils.isEmpty(type)) {
            return context.getResources().getString(R.string.not_available);
        } else {
            String format = LifeIndexHelper2.getStringArrayItem(context,
                    !"city".equals(type) && !TextUtils.isEmpty(type) ? R.array.allergy_level_description_full
                            : R.array.allergy_level_description_full_without_allergy, level - 1);
            // For "city" the argument is still passed; String.format ignores arguments its format
            // string does not use.
            return String.format(format, Arrays.copyOf(new Object[]{getAdviceText(context, type)}, 1));
        }
    }

    public static LinkedHashMap getPrimaryLevelMap() {
        return primaryLevelMap;
    }

    /**
     * Same level - 1 indexing as getLevelDescription; for example, level 5 reads item 4.
     */
    public static String getLevelShortDescription(int level, Context context) {
        return LifeIndexHelper2.getStringArrayItem(context, R.array.allergy_level_description, level - 1);
    }

    public static String[] getDisplayTypes() {
        return displayAllergyTypes;
    }

    /**
     * 可单独开关的过敏类型
     */
    public static String[] getSwitchableTypes() {
        return switchableAllergyTypes;
    }

    /**
     * 未设置开关时默认视为开启的过敏类型
     */
    public static String[] getDefaultEnabledTypes() {
        return defaultEnabledAllergyTypes;
    }

    public static String[] getHighlightTypes() {
        return highlightAllergyTypes;
    }

    /**
     * The key is built by StringUtils.concat from "weather_", the type and "_allergy". A null or
     * empty type gives null, which setAllergySwitch and getSwitchValue treat as having no key.
     */
    public static String getSwitchKey(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return StringUtils.concat("weather_", type, "_allergy");
    }

    public static String[] getBaseTypes() {
        return baseAllergyTypes;
    }

    public static Map getLevelMap() {
        return (Map) lazyLevelMap.getValue();
    }

    /**
     * Builds the level map: each allergy type mapped to its position in the allergy page's type
     * list, the tab index the home card opens for it.
     */
    public static Map create() {
        // Example: "city" maps to 0, "pollen" to 1 and "dermatitis" to 12, following
        // allAllergyTypes. A new HashMap is made on each call.
        HashMap<String, Integer> map = new HashMap<>();
        for (int i = 0; i < allAllergyTypes.length; i++) {
            map.put(allAllergyTypes[i], i);
        }
        return map;
    }

    /**
     * Codes are "P" plus two digits, from P01 to P66. Any other style, such as "P1" or "P67", or
     * an empty one, returns the placeholder string weather_data_replace_holder.
     */
    public static int getPollenGalleryTextRes(String style) {
        if (style != null && style.length() != 0) {
            if (pollenGalleryTextMap == null || pollenGalleryTextMap.isEmpty()) {
                Pair[] pairs = new Pair[]{new Pair<>("P01", R.string.pollen_gallery_P01), new Pair<>("P02", R.string.pollen_gallery_P02), new Pair<>("P03", R.string.pollen_gallery_P03), new Pair<>("P04", R.string.pollen_gallery_P04), new Pair<>("P05", R.string.pollen_gallery_P05), new Pair<>("P06", R.string.pollen_gallery_P06), new Pair<>("P07", R.string.pollen_gallery_P07), new Pair<>("P08", R.string.pollen_gallery_P08), new Pair<>("P09", R.string.pollen_gallery_P09), new Pair<>("P10", R.string.pollen_gallery_P10), new Pair<>("P11", R.string.pollen_gallery_P11), new Pair<>("P12", R.string.pollen_gallery_P12), new Pair<>("P13", R.string.pollen_gallery_P13), new Pair<>("P14", R.string.pollen_gallery_P14), new Pair<>("P15", R.string.pollen_gallery_P15), new Pair<>("P16", R.string.pollen_gallery_P16), new Pair<>("P17", R.string.pollen_gallery_P17), new Pair<>("P18", R.string.pollen_gallery_P18), new Pair<>("P19", R.string.pollen_gallery_P19), new Pair<>("P20", R.string.pollen_gallery_P20), new Pair<>("P21", R.string.pollen_gallery_P21), new Pair<>("P22", R.string.pollen_gallery_P22), new Pair<>("P23", R.string.pollen_gallery_P23), new Pair<>("P24", R.string.pollen_gallery_P24), new Pair<>("P25", R.string.pollen_gallery_P25), new Pair<>("P26", R.string.pollen_gallery_P26), new Pair<>("P27", R.string.pollen_gallery_P27), new Pair<>("P28", R.string.pollen_gallery_P28), new Pair<>("P29", R.string.pollen_gallery_P29), new Pair<>("P30", R.string.pollen_gallery_P30), new Pair<>("P31", R.string.pollen_gallery_P31), new Pair<>("P32", R.string.pollen_gallery_P32), new Pair<>("P33", R.string.pollen_gallery_P33), new Pair<>("P34", R.string.pollen_gallery_P34), new Pair<>("P35", R.string.pollen_gallery_P35), new Pair<>("P36", R.string.pollen_gallery_P36), new Pair<>("P37", R.string.pollen_gallery_P37), new Pair<>("P38", R.string.pollen_gallery_P38), new Pair<>("P39", R.string.pollen_gallery_P39), new Pair<>("P40", R.string.pollen_gallery_P40), new Pair<>("P41", R.string.pollen_gallery_P41), new Pair<>("P42", R.string.pollen_gallery_P42), new Pair<>("P43", R.string.pollen_gallery_P43), new Pair<>("P44", R.string.pollen_gallery_P44), new Pair<>("P45", R.string.pollen_gallery_P45), new Pair<>("P46", R.string.pollen_gallery_P46), new Pair<>("P47", R.string.pollen_gallery_P47), new Pair<>("P48", R.string.pollen_gallery_P48), new Pair<>("P49", R.string.pollen_gallery_P49), new Pair<>("P50", R.string.pollen_gallery_P50), new Pair<>("P51", R.string.pollen_gallery_P51), new Pair<>("P52", R.string.pollen_gallery_P52), new Pair<>("P53", R.string.pollen_gallery_P53), new Pair<>("P54", R.string.pollen_gallery_P54), new Pair<>("P55", R.string.pollen_gallery_P55), new Pair<>("P56", R.string.pollen_gallery_P56), new Pair<>("P57", R.string.pollen_gallery_P57), new Pair<>("P58", R.string.pollen_gallery_P58), new Pair<>("P59", R.string.pollen_gallery_P59), new Pair<>("P60", R.string.pollen_gallery_P60), new Pair<>("P61", R.string.pollen_gallery_P61), new Pair<>("P62", R.string.pollen_gallery_P62), new Pair<>("P63", R.string.pollen_gallery_P63), new Pair<>("P64", R.string.pollen_gallery_P64), new Pair<>("P65", R.string.pollen_gallery_P65), new Pair<>("P66", R.string.pollen_gallery_P66)};
                pollenGalleryTextMap = MapsKt.hashMapOf(pairs);
            }

            HashMap textMap = pollenGalleryTextMap;
            if (textMap != null) {
                Integer res = (Integer) textMap.get(style);
                if (res != null) {
                    return res;
                }
            }

            return R.string.weather_data_replace_holder;
        } else {
            return R.string.weather_data_replace_holder;
        }
    }

    /**
     * Returns an empty list unless Preconditions.isChinaAds, AppUtils.isShanghaiTimeZone,
     * shouldNavigateSelf and the config switch all pass and the allergy info is non-null.
     * listConditions must be non-null, since its length is read.
     */
    public static CopyOnWriteArrayList getAllergyHomeBeans(WeatherInfo weatherInfo, Context context, LifeIndexCardData cardData, String[] listConditions) {
        if (Preconditions.isChinaAds() && AppUtils.isShanghaiTimeZone(weatherInfo)) {
            new Bundle();
            if (!WeatherValidator.shouldNavigateSelf(weatherInfo)) {
                return new CopyOnWriteArrayList<>();
            }
            if (!ConfigDataHelper.isSwitchOn()) {
                return new CopyOnWriteArrayList<>();
            }
            if (weatherInfo.getAllergyInfo() == null) {
                return new CopyOnWriteArrayList<>();
            }
            WeatherDayInfoLifeIndexDTO lifeIndexBeanAllergy = null;
            // The life index with lifeId 24 is searched for only when cardData has indices and
            // card ids. Otherwise, as with hasAllergyData's null cardData, each bean gets a null
            // index bean.
            if (cardData != null && cardData.getLifeIndices() != null) {
                Collection lifeIndexes = cardData.getLifeIndices();
                if (lifeIndexes != null && !lifeIndexes.isEmpty() && !cardData.getCardIds().isEmpty()) {
                    CopyOnWriteArrayList indexes = cardData.getLifeIndices();
                    Integer allergyPosition;
                    if (indexes != null) {
                        // 查找 lifeId 为 24 的生活指数所在位置，未找到为 -1
                        allergyPosition = -1;
                        // Iterates over a copy, so the search walks a fixed snapshot of the
                        // indices.
                        Iterator iterator = new ArrayList<>(indexes).iterator();
                        int position = 0;
                        while (iterator.hasNext()) {
                            if (((WeatherDayInfoLifeIndexDTO) iterator.next()).getLifeId() == 24) {
                                allergyPosition = position;
                                break;
                            }
                            position++;
                        }
                    } else {
                        allergyPosition = null;
                    }
                    if (allergyPosition != null && allergyPosition >= 0) {
                        CopyOnWriteArrayList indexList = cardData.getLifeIndices();
                        lifeIndexBeanAllergy = (WeatherDayInfoLifeIndexDTO) indexList.get(allergyPosition);
                    }
                }
            }
            List<AllergyTypeInfo> infosTypeIs = weatherInfo.getAllergyInfo()
                    .getInfosByTypes(Arrays.copyOf(listConditions, listConditions.length));
            if (!infosTypeIs.isEmpty()) {
                ArrayList typeInfoList = new ArrayList<>((Collection) infosTypeIs);
                // At least one non-null entry is needed; a list of only nulls returns empty.
                boolean allNull = true;
                for (Object item : typeInfoList) {
                    if (item != null) {
                        allNull = false;
                        break;
                    }
                }
                if (!allNull) {
                    // Keys come from the current system time. A day entry must equal the day key
                    // exactly, and an hour entry the hour key.
                    Pair keys = getHourAndDayKeys(System.currentTimeMillis());
                    String hourKey = (String) keys.component1();
                    String dayKey = (String) keys.component2();
                    ArrayList homeBeans = new ArrayList<>();
                    // index counts every entry of infosTypeIs, including null and skipped ones, so
                    // it is the position in that list, not in the output. Example: entries [null,
                    // pollen with a match, mite without one] give a single bean with index 1.
                    int index = 0;
                    for (AllergyTypeInfo typeInfo : infosTypeIs) {
                        int nextIndex = index + 1;
                        WeatherAllergyHomeBean homeBean = null;
                        if (typeInfo != null) {
                            Collection<AllergyInfoBaseBean> hourly = typeInfo.getHourly();
                            boolean hasData = true;
                            // hasData is false only when both the hourly and the day lists are
                            // null or empty.
                            if (hourly == null || hourly.isEmpty()) {
                                Collection<AllergyInfoBaseBean> days = typeInfo.getDays();
                                if (days == null || days.isEmpty()) {
                                    hasData = false;
                                }
                            }
                            if (hasData) {
                                // 优先取当天的日数据，没有再取当前小时的数据
                                AllergyInfoBaseBean bean = null;
                                List<AllergyInfoBaseBean> dayList = typeInfo.getDays();
                                if (dayList != null) {
                                    for (AllergyInfoBaseBean item : dayList) {
                                        // Objects.equals accepts a null fcTime, which simply does
                                        // not match.
                                        if (Objects.equals(item.getFcTime(), dayKey)
                                                && ArraysKt.contains(allergyLevels, Integer.valueOf(item.getAllergyLevel()))) {
                                            bean = item;
                                            break;
                                        }
                                    }
                                }
                                // Falls back to the hourly list only when no day entry for today
                                // has a level from 1 to 5.
                                if (bean == null) {
                                    List<AllergyInfoBaseBean> hourList = typeInfo.getHourly();
                                    if (hourList != null) {
                                        for (AllergyInfoBaseBean item : hourList) {
                                            if (Objects.equals(item.getFcTime(), hourKey)
                                                    && ArraysKt.contains(allergyLevels, Integer.valueOf(item.getAllergyLevel()))) {
                                                bean = item;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (bean != null) {
                                    // The bean carries the chosen entry, the lifeId 24 index bean
                                    // or null, the WeatherInfo and the position index.
                                    homeBean = new WeatherAllergyHomeBean().setAllergyTypeCurrent(bean)
                                            .setAllergyIndexBean(lifeIndexBeanAllergy).setWeatherInfo(weatherInfo).setIndex(index);
                                }
                            }
                        }
                        if (homeBean != null) {
                            homeBeans.add(homeBean);
                        }
                        index = nextIndex;
                    }
                    CopyOnWriteArrayList list = new CopyOnWriteArrayList<>();
                    CollectionsKt.toCollection(homeBeans, list);
                    // Both branches give an empty list when nothing matched; otherwise the filled
                    // copy-on-write list is returned.
                    return list.isEmpty() ? new CopyOnWriteArrayList<>() : list;
                }
            }
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>();
    }

    /**
     * 读取系统设置中该过敏类型的开关值，未设置且属于默认开启类型时返回 "1"
     */
    public static String getSwitchValue(String type) {
        if (!ArraysKt.contains(switchableAllergyTypes, type)) {
            return null;
        }
        String key = getSwitchKey(type);
        if (key == null || key.length() == 0) {
            return null;
        }
        String value = Settings.Global.getString(AppContext.get().getContentResolver(), key);
        // Example: an unset "pollen" or "mite" returns "1", while an unset "fungi" returns null. A
        // set value is returned exactly as stored.
        return value == null && ArraysKt.contains(defaultEnabledAllergyTypes, type) ? "1" : value;
    }

    public static boolean hasAllergyData(Context context, WeatherInfo weatherInfo) {
        if (weatherInfo != null && context != null) {
            // Asks for all 13 types with no card data. The result is true when at least one type
            // has a valid entry for the current day or hour, under the same gates as
            // getAllergyHomeBeans.
            String[] types = allAllergyTypes;
            return !getAllergyHomeBeans(weatherInfo, context, null, types).isEmpty();
        }
        return false;
    }

    /**
     * Compares the calendar date of the timestamp with today's date, both taken in the bean's own
     * time zone rather than the device's.
     */
    public static boolean isToday(AllergyInfoBaseBean bean) {
        if (bean == null) {
            return false;
        }
        long timeStamp = bean.getTimeStamp();
        TimeZone timeZone = bean.getTimeZone();
        LocalDate today = LocalDate.now(timeZone != null ? timeZone.toZoneId() : null);
        // A zero or negative timestamp counts as not today.
        if (timeStamp <= 0L) {
            return false;
        }
        Instant instant = Instant.ofEpochMilli(timeStamp);
        TimeZone beanTimeZone = bean.getTimeZone();
        return Objects.equals(instant.atZone(beanTimeZone != null ? beanTimeZone.toZoneId() : null).toLocalDate(), today);
    }
}
