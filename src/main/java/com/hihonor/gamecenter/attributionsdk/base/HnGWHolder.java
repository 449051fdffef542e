/*
 * Holds the single HnGW instance, created once when this class loads, with a null tag.
 */
package com.hihonor.gamecenter.attributionsdk.base;

public abstract class HnGWHolder {
    private static final HnGW INSTANCE = new HnGW(null);

    public static HnGW getInstance() {
        return INSTANCE;
    }
}
