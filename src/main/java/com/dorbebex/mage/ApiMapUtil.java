package com.dorbebex.mage;

import java.util.Map;

/**
 * Fills the DFX manager's API statistics map.
 */
final class ApiMapUtil {
    private ApiMapUtil() {
    }

    /** Maps typeName to a new entry with the given code and a zero count. */
    static void put(String code, Map<String, ApiStatEntry> map, String typeName) {
        map.put(typeName, new ApiStatEntry(code));
    }
}
