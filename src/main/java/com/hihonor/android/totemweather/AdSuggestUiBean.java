/*
 * Pairs an AdState with an on/off flag for the UI and, once in the constructor, derives a string
 * key from the state's express ad through SecondaryAdsManager.buildAdKey. getKeyHash turns that
 * key into a number. equals and hashCode compare only the state and the flag, so the key plays no
 * part in equality.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

import java.util.Arrays;
import java.util.Objects;

import kotlin.text.Charsets;

/**
 * UI 层使用的广告聚合实体类。封装了广告状态、生成的唯一Key以及广告开关状态。
 */
public final class AdSuggestUiBean {
    private final AdState ad;
    private final String adKey;
    private boolean enabled;

    public AdSuggestUiBean(AdState ad, boolean enabled) {
        this.ad = ad;
        this.enabled = enabled;

        // 如果广告实体包含底层 Express 广告，为其生成并预存 adKey
        String key = null;
        // A null state, or a state whose getExpressAd returns null, leaves adKey null.
        PictureTextExpressAd expressAd = ad != null ? ad.getExpressAd() : null;
        if (expressAd != null) {
            key = SecondaryAdsManager.buildAdKey(ad.getExpressAd());
        }
        adKey = key;
    }

    /**
     * Builds a new bean from the same state and flag, so the key is derived again instead of being
     * carried over; original must not be null.
     */
    public static AdSuggestUiBean copy(AdSuggestUiBean original) {
        return new AdSuggestUiBean(original.ad, original.enabled);
    }

    public AdState getAd() {
        return ad;
    }

    /**
     * 获取该广告封装后的唯一HashCode Key
     */
    public long getKeyHash() {
        final int notExistKey = -1; // 若不存在广告则返回 -1
        if (adKey != null && !TextUtils.isEmpty(adKey)) {
            // The hash covers the key's UTF-8 bytes and is widened from int to long; for example,
            // the key "ab" gives 31*(31*1+97)+98 = 4066.
            return Arrays.hashCode(adKey.getBytes(Charsets.UTF_8));
        } else {
            return notExistKey;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdSuggestUiBean)) {
            return false;
        }
        AdSuggestUiBean that = (AdSuggestUiBean) o;
        if (!Objects.equals(ad, that.ad)) {
            return false;
        }
        // setEnabled changes this field, so a bean's equality and hashCode can change after it is
        // created.
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        int result = ad != null ? ad.hashCode() : 0;
        result = 31 * result + Boolean.hashCode(enabled);
        return result;
    }

    @Override
    public String toString() {
        return "AdSuggestUIBean(state=" + ad + ", isAdSuggestEnabled=" + enabled + ")";
    }
}
