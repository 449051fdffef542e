// Stand-in part of the ad SDK (com.hihonor.adsdk): the local source of ads that replaces the ad server.
package com.hihonor.adsdk.base;

import android.util.Log;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the ads of the stand-in from ads/ads.json on the class path: one list of ads for each slot type
 * ("pictureText", "splash", "reward", "banner", "interstitial"), each ad with id, title, text, brand, image and
 * click. Without the file, or without ads for a slot type, there is no ad. Nothing is fetched from a network.
 */
public final class LocalAds {
    /** Error code the loaders report when no ad is available. */
    public static final String NO_AD = "-2";

    /** Error code the loaders report when the SDK was not initialised. */
    public static final String NOT_INIT = "-1";

    public static final String PICTURE_TEXT = "pictureText";

    public static final String SPLASH = "splash";

    private static final String TAG = "LocalAds";

    private static final String FILE = "ads/ads.json";

    private LocalAds() {
    }

    /**
     * The ads of one slot type, at most {@code count} of them (all when count is 0 or less), each tagged
     * with the slot id that asked for it.
     */
    public static List<BaseAd> load(String slotType, AdSlot adSlot) {
        JSONObject root = readFile();
        if (root == null) {
            return Collections.emptyList();
        }
        JSONArray ads = root.optJSONArray(slotType);
        if (ads == null) {
            return Collections.emptyList();
        }
        int count = adSlot != null && adSlot.getAdCount() > 0 ? adSlot.getAdCount() : ads.length();
        String slotId = adSlot != null ? adSlot.getSlotId() : null;
        List<BaseAd> result = new ArrayList<>();
        for (int i = 0; i < ads.length() && result.size() < count; i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad != null) {
                result.add(new BaseAdInfo(ad, slotId));
            }
        }
        return result;
    }

    private static JSONObject readFile() {
        ClassLoader loader = LocalAds.class.getClassLoader();
        if (loader == null) {
            return null;
        }
        try (InputStream in = loader.getResourceAsStream(FILE)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "cannot read " + FILE + ": " + e.getMessage());
            return null;
        }
    }
}
