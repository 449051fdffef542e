package com.dorbebex.mage;

/**
 * One engine API type in the DFX statistics: the short code written into the statistics string
 * and how often the type was reported in the current period.
 */
public final class ApiStatEntry {
    public String code;
    public int count;

    public ApiStatEntry(String code) {
        this.code = code;
    }
}
