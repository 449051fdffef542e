/*
 * Maps a base resource id to a display-mode-specific variant. The first call, and every call on a
 * foldable, derives a display mode from the persist.sys.dpi density and the persist_dpi array,
 * then caches it in currentMode. When WidgetDataManager.PD_FONT_ENABLE is set, the id may then be
 * swapped for a counterpart. Finally, resourceMap turns the id into a ScaledResource, and its
 * resolve() gives the id that is returned. All state is static, so every caller in the process
 * shares the cached mode.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.util.SparseArray;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

/**
 * 感知显示模式工具
 */
public abstract class DisplayResourceResolver {
    /**
     * Read once at class load from ro.sf.lcd_density, with 160 as the default passed in. It is
     * declared before persistDpi because persistDpi's initializer falls back to it.
     */
    public static final int defaultDpi =
            SystemPropertiesEx.getInt("ro.sf.lcd_density", 160);

    /**
     * Keys are base resource ids, and values are ScaledResource entries holding the small, medium
     * and large variant ids in that argument order. Ids missing from the map resolve through a
     * throwaway entry built in resolveResId.
     */
    private static final SparseArray resourceMap =
            new SparseArray();
    /**
     * Read once at class load, default true. When true, every mode recomputation first resets
     * persistDpi to defaultDpi.
     */
    private static final boolean autoDisplayMode =
            SystemPropertiesEx.getBoolean("ro.config.auto_display_mode", true);
    /**
     * 0 means no mode has been computed yet, which forces the computation in resolveResId.
     */
    private static int currentMode = 0;
    /**
     * The effective density compared against defaultDpi. It is overwritten during recomputation,
     * so it holds the value from the last computation rather than from class load.
     */
    private static int persistDpi =
            SystemPropertiesEx.getInt("persist.sys.dpi", defaultDpi);

    static {
        // A put for an id that is already present replaces the earlier entry, since SparseArray
        // keys are unique.
        resourceMap.put(R.dimen.home_container_marginTop,
                new ScaledResource(R.dimen.home_container_marginTop_small,
                        R.dimen.home_container_marginTop_medium, R.dimen.home_container_marginTop_large));
        resourceMap.put(R.dimen.weather_air_circle_marginLeft,
                new ScaledResource(R.dimen.weather_air_circle_marginLeft_small,
                        R.dimen.weather_air_circle_marginLeft_medium, R.dimen.weather_air_circle_marginLeft_large));
        resourceMap.put(R.dimen.pollutans_layout_marginRight,
                new ScaledResource(R.dimen.pollutans_layout_marginRight_small,
                        R.dimen.pollutans_layout_marginRight_medium, R.dimen.pollutans_layout_marginRight_large));
        resourceMap.put(R.dimen.weather_index_width,
                new ScaledResource(R.dimen.weather_index_width_small, R.dimen.weather_index_width_medium
                        , R.dimen.weather_index_width_large));
        resourceMap.put(R.dimen.sun_rise_set_view_marginStart,
                new ScaledResource(R.dimen.sun_rise_set_view_marginStart_small,
                        R.dimen.sun_rise_set_view_marginStart_medium, R.dimen.sun_rise_set_view_marginStart_large));
        resourceMap.put(R.dimen.wind_handle_relativelayout_marginLeft,
                new ScaledResource(R.dimen.wind_handle_relativelayout_marginLeft_small,
                        R.dimen.wind_handle_relativelayout_marginLeft_medium,
                        R.dimen.wind_handle_relativelayout_marginLeft_large));
        resourceMap.put(R.string.single41, new ScaledResource(R.string.weather_small_single41,
                R.string.weather_medium_single41, R.string.weather_large_single41));
        resourceMap.put(R.string.single42, new ScaledResource(R.string.weather_small_single42,
                R.string.weather_medium_single42, R.string.weather_large_single42));
        resourceMap.put(R.string.double41, new ScaledResource(R.string.weather_small_double41,
                R.string.weather_medium_double41, R.string.weather_large_double41));
        resourceMap.put(R.string.double42, new ScaledResource(R.string.weather_small_double42,
                R.string.weather_medium_double42, R.string.weather_large_double42));
        resourceMap.put(R.string.mulan_double, new ScaledResource(R.string.weather_small_mulan_double42,
                R.string.weather_medium_mulan_double42, R.string.weather_large_mulan_double42));
        resourceMap.put(R.string.honor_double, new ScaledResource(R.string.weather_small_honor_double42,
                R.string.weather_medium_honor_double42, R.string.weather_large_honor_double42));
        resourceMap.put(R.string.porsche_single41,
                new ScaledResource(R.string.porsche_weather_small_single41,
                        R.string.porsche_weather_medium_single41,
                        R.string.porsche_weather_large_single41));
        resourceMap.put(R.string.porsche_single42,
                new ScaledResource(R.string.porsche_weather_small_single42,
                        R.string.porsche_weather_medium_single42,
                        R.string.porsche_weather_large_single42));
        resourceMap.put(R.string.porsche_double41,
                new ScaledResource(R.string.porsche_weather_small_double41,
                        R.string.porsche_weather_medium_double41,
                        R.string.porsche_weather_large_double41));
        resourceMap.put(R.string.porsche_double42,
                new ScaledResource(R.string.porsche_weather_small_double42,
                        R.string.porsche_weather_medium_double42,
                        R.string.porsche_weather_large_double42));
        resourceMap.put(R.string.porsche_mulan_double,
                new ScaledResource(R.string.porsche_weather_small_mulan_double42,
                        R.string.porsche_weather_medium_mulan_double42,
                        R.string.porsche_weather_large_mulan_double42));
        resourceMap.put(R.string.porsche_honor_double,
                new ScaledResource(R.string.porsche_weather_small_honor_double42,
                        R.string.porsche_weather_medium_honor_double42,
                        R.string.porsche_weather_large_honor_double42));

        resourceMap.put(R.dimen.widget_unit_4x1_height,
                new ScaledResource(R.dimen.widget_unit_4x1_height_small,
                        R.dimen.widget_unit_4x1_height_medium, R.dimen.widget_unit_4x1_height_large));
        resourceMap.put(R.dimen.single_weather4x2_future_weather_width,
                new ScaledResource(R.dimen.single_weather4x2_future_weather_width_small,
                        R.dimen.single_weather4x2_future_weather_width_medium,
                        R.dimen.single_weather4x2_future_weather_width_large));
        resourceMap.put(R.string.desk41, new ScaledResource(R.string.desk41_small,
                R.string.desk41_medium, R.string.desk41_large));

        resourceMap.put(R.dimen.text_size_cur_location,
                new ScaledResource(R.dimen.text_size_cur_location_small,
                        R.dimen.text_size_cur_location_medium,
                        R.dimen.text_size_cur_location_large));
        resourceMap.put(R.dimen.text_size_widget_date_preview,
                new ScaledResource(R.dimen.text_size_widget_date_preview_small,
                        R.dimen.text_size_widget_date_preview_medium,
                        R.dimen.text_size_widget_date_preview_large));
    }

    /**
     * Returns the cached mode, which is 0 before any resolveResId call has computed one.
     */
    static int getCurrentMode() {
        return currentMode;
    }

    /**
     * Context may be null, in which case the density lookup is skipped and mode 1 is stored
     * whenever a recomputation happens.
     */
    public static int resolveResId(int srcResId, Context context) {
        // Recomputes on the first call and on every call on a foldable. Elsewhere the cached mode
        // is reused.
        if (currentMode == 0 || AppUtils.isFoldableCached()) {
            if (autoDisplayMode) {
                persistDpi = defaultDpi;
            }
            // On a foldable the property is re-read even if autoDisplayMode has just reset it, so
            // the current persist.sys.dpi value wins.
            if (AppUtils.isFoldableCached()) {
                persistDpi = SystemPropertiesEx.getInt("persist.sys.dpi", defaultDpi);
            }
            int mode = 1;
            // Mode 1 is kept when the effective density equals defaultDpi or when no context is
            // available.
            if (persistDpi != defaultDpi && context != null) {
                int index = -1;
                int[] persistDpis = context.getResources().getIntArray(R.array.persist_dpi);
                // a first entry of 0 disables the dpi lookup
                if (persistDpis != null && persistDpis.length > 0 && persistDpis[0] != 0) {
                    index = 0;
                    // Densities at or below the first entry map to index 0, and those at or above
                    // the last map to the last index. In between, only an exact match with an
                    // inner entry gives an index. For example, with {320, 360, 400}, 300 gives 0,
                    // 360 gives 1, 420 gives 2 and 380 gives -1.
                    if (persistDpi > persistDpis[0]) {
                        if (persistDpi >= persistDpis[persistDpis.length - 1]) {
                            index = persistDpis.length - 1;
                        } else {
                            index = -1;
                            for (int i = 1; i < persistDpis.length - 1; i++) {
                                if (persistDpi == persistDpis[i]) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }
                }
                // An index of -1 leaves mode at 1. Otherwise the index is clamped to modes.length
                // - 2 and shifted up by one, so modes[0] is never chosen. For example, index 0
                // picks modes[1], and with four entries in modes any index of 2 or more picks
                // modes[3].
                if (index >= 0) {
                    int[] modes = StringUtils.ordinals(4);
                    index = index >= modes.length - 1
                            ? modes.length - 2 : index;
                    mode = modes[index + 1];
                }
            }
            // Stored even when it stays 1, so later calls on a non-foldable skip the block above.
            currentMode = mode;
        }
        // Swaps each listed base id for its counterpart before the map lookup, so the
        // counterpart's own resourceMap entry, if it has one, decides the variant. Ids that are
        // not listed pass through unchanged.
        if (WidgetDataManager.PD_FONT_ENABLE) {
            if (srcResId == R.string.single41) {
                srcResId = R.string.porsche_single41;
            } else if (srcResId == R.string.single42) {
                srcResId = R.string.porsche_single42;
            } else if (srcResId == R.string.double41) {
                srcResId = R.string.porsche_double41;
            } else if (srcResId == R.string.double42) {
                srcResId = R.string.porsche_double42;
            } else if (srcResId == R.string.honor_single) {
                // This counterpart, like several below, has no resourceMap entry, so it is
                // resolved through the default entry built below.
                srcResId = R.string.porsche_honor_single;
            } else if (srcResId == R.string.honor_double) {
                srcResId = R.string.porsche_honor_double;
            } else if (srcResId == R.string.mulan_single) {
                srcResId = R.string.porsche_mulan_single;
            } else if (srcResId == R.string.mulan_double) {
                srcResId = R.string.porsche_mulan_double;
            } else if (srcResId == R.string.aod_single) {
                srcResId = R.string.porsche_aod_single;
            } else if (srcResId == R.string.aod_double) {
                srcResId = R.string.porsche_aod_double;
            } else if (srcResId == R.string.newsimple_single41) {
                srcResId = R.string.newsimple_porsche_honor_single41;
            } else if (srcResId == R.string.newsimple_double41) {
                srcResId = R.string.newsimple_porsche_honor_double41;
            } else if (srcResId == R.string.newsimple_porsche_aod_single) {
                srcResId = R.string.newsimple_porsche_aod_single41;
            } else if (srcResId == R.string.newsimple_porsche_aod_double) {
                srcResId = R.string.newsimple_porsche_aod_double41;
            } else if (srcResId == R.string.double41_multi_window_mode) {
                srcResId = R.string.porsche_double41_multi_window_mode;
            } else if (srcResId == R.string.double42_multi_window_mode) {
                srcResId = R.string.porsche_double42_multi_window_mode;
            }
        }

        // Unmapped ids get a fresh ScaledResource holding srcResId in all three slots. The
        // SparseArray is only read here, so lookups never add entries to the map.
        int resourceId = ((ScaledResource) resourceMap.get(srcResId,
                new ScaledResource(srcResId, srcResId, srcResId))).resolve();
        // A result of -1 from resolve falls back to the id after any swap above, which may differ
        // from the caller's original id.
        return resourceId == -1 ? srcResId : resourceId;
    }

}
