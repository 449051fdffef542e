/*
 * Mutable holder for one attribution: a Resource, an AttributionConfig, a source string and a raw
 * extras map. Values go in through instance setters and come out through static getters that take
 * the holder as an argument. Each field stays null until its setter runs, and the setters keep the
 * given references as they are.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.Resource;

import java.util.Map;

public final class AttributionHolder {
    private Resource resource;
    private AttributionConfig config;
    private String source;
    private Map extras;

    /**
     * Passing a null holder to any of these static getters throws NullPointerException.
     */
    public static Resource getResource(AttributionHolder holder) {
        return holder.resource;
    }

    public static AttributionConfig getConfig(AttributionHolder holder) {
        return holder.config;
    }

    public static String getSource(AttributionHolder holder) {
        return holder.source;
    }

    public static Map getExtras(AttributionHolder holder) {
        return holder.extras;
    }

    public final void setConfig(AttributionConfig config) {
        this.config = config;
    }

    public final void setResource(Resource resource) {
        this.resource = resource;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setExtras(Map extras) {
        this.extras = extras;
    }
}
