package com.hihonor.android.totemweather.parser;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers, per kind of home item and city code, that the item was already shown and reported,
 * so a view reports its exposure once per city while the process lives.
 */
public final class ParserCacheManager {
    private static final ParserCacheManager INSTANCE = new ParserCacheManager();

    private final Set<String> entries = Collections.synchronizedSet(new HashSet<>());

    private ParserCacheManager() {
    }

    public static ParserCacheManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(int type, String cityCode) {
        return entries.contains(key(type, cityCode));
    }

    public void add(int type, String cityCode) {
        entries.add(key(type, cityCode));
    }

    private static String key(int type, String cityCode) {
        return type + ":" + cityCode;
    }
}
