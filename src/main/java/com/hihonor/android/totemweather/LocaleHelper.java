/*
 * Picks the locale to use by comparing the first device locale's language against the language
 * codes listed in the resConfigGet.json asset. The asset is read once into the static resConfigs
 * cache. It is read again on later calls only while that cache is empty. When the language is
 * listed, the first locale is returned unchanged. Otherwise the result is Chinese with the first
 * locale's country, and null when either list is empty.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.os.LocaleList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.json.JSONArray;

public abstract class LocaleHelper {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set before the asset is read, so a failed read still counts as loaded; only the empty-cache
     * test below triggers a retry.
     */
    private static boolean resConfigLoaded = false;
    /**
     * Holds the raw config strings. It is replaced as a whole after each successful read and left
     * unchanged after a failed one.
     */
    private static final ArrayList resConfigs = new ArrayList();

    public static Locale resolveLocale(Context context, LocaleList localeList) {
        List resConfigList;
        boolean found;
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(localeList, "localeList");
        ArrayList arrayList = resConfigs;
        List list = arrayList;
        // Reloads when nothing was loaded yet or the cache is empty, for example after a failed
        // read or an asset holding an empty array; otherwise the cached list is used.
        if (!resConfigLoaded || !(!list.isEmpty())) {
            resConfigLoaded = true;
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                // The asset's lines are joined without separators before JSON parsing, so line
                // breaks between array elements do not matter.
                inputStream = context.getAssets().open("resConfigGet.json");
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                AdSlotParams adSlotParams = new AdSlotParams();
                while (true) {
                    String line = bufferedReader.readLine();
                    adSlotParams.value = line;
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                // Each element is read as a string; text that is not a JSON array throws and lands
                // in the catch block.
                JSONArray jSONArray = new JSONArray(sb.toString());
                resConfigList = new ArrayList();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    String string = jSONArray.getString(i);
                    Preconditions.checkNotNullParam(string, "getString(...)");
                    resConfigList.add(string);
                }
                // The cache is cleared and refilled only after the whole array has parsed, so a
                // parse error never leaves it half filled.
                arrayList.clear();
                arrayList.addAll(CollectionUtils.copyOf(resConfigList));
            } catch (Throwable th) {
                Logger2.error("LocaleHelper", "readResConfigs error, msg: " + th.getMessage());
                resConfigList = EmptyLists.EMPTY_LIST;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        LogUtils.logInfoConcat("Failed to close BufferedReader: ", e.getMessage(), "LocaleHelper");
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        LogUtils.logInfoConcat("Failed to close InputStream: ", e2.getMessage(), "LocaleHelper");
                    }
                }
            }
            list = resConfigList;
        }
        if (list.isEmpty() || localeList.isEmpty()) {
            return null;
        }
        ArrayList configs = CollectionUtils.copyOf((Collection) list);
        ArrayList pairs = new ArrayList(CollectionUtils.listCapacity(configs));
        for (String str : (ArrayList<String>) configs) {
            // Underscores become hyphens before splitting, so "en_GB" and "en-GB" both give the
            // pair ("en", "GB"). The first piece is the language compared below; the second is
            // empty when there is only one piece.
            List parts = StringUtils2.split(StringUtils2.replaceString(str, "_", "-"), new String[]{"-"}, 2, 2);
            pairs.add(new Pair(parts.get(0), parts.size() == 2 ? (String) parts.get(1) : ""));
        }
        List pairList = CollectionUtils.copyToList(pairs);
        // Both branches test only localeList.get(0); the other locales in a longer list are never
        // consulted.
        if (localeList.size() >= 2) {
            Locale locale = localeList.get(0);
            found = false;
            if (!pairList.isEmpty()) {
                Iterator it = pairList.iterator();
                while (it.hasNext()) {
                    if (Preconditions.equalsNullable(((Pair) it.next()).getFirst(), locale.getLanguage())) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                return locale;
            }
            // Example: locales [fr-CA, en-US] with configs ["en", "zh_CN"]; "fr" matches no pair,
            // so the result has language zh and country CA.
            return new Locale(Locale.SIMPLIFIED_CHINESE.getLanguage(), localeList.get(0).getCountry());
        }
        Locale locale2 = localeList.get(0);
        if (pairList.isEmpty()) {
            found = false;
        } else {
            Iterator it2 = pairList.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    found = false;
                    break;
                }
                if (Preconditions.equalsNullable(((Pair) it2.next()).getFirst(), locale2.getLanguage())) {
                    found = true;
                    break;
                }
            }
        }
        if (found) {
            return locale2;
        }
        // A single locale de-DE with no "de" entry yields language zh with country DE.
        return new Locale(Locale.SIMPLIFIED_CHINESE.getLanguage(), localeList.get(0).getCountry());
    }
}
