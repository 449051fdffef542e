/*
 * HashMap that is filled at construction with one entry, mapping key "01" to the
 * PictureTextTemplate class.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.bean.PictureTextTemplate;

import java.util.HashMap;

public final class TemplateClassMap extends HashMap {
    public TemplateClassMap() {
        put("01", PictureTextTemplate.class);
    }
}
