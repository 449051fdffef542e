/*
 * Base for ViewPager adapters that mirror page positions when the locale reads right to left and
 * match a page view to its key object by identity.
 */
package com.huawei.android.totemweather.aarnoad.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;

public abstract class RtlPagerAdapter extends PagerAdapter {
    protected static final int IGNORE_ITEM_VIEW_TYPE = -1;

    private boolean isRtlEnable = true;

    public static boolean isRtl() {
        return LanguageUtils.isRtlLocale();
    }

    public void setRtlEnable(boolean enable) {
        isRtlEnable = enable;
    }


    /**
     * Mirrors positions in RTL locales unless turned off; e.g. with getCount() 5, position 1
     * becomes 5 - 1 - 1 = 3, while negative positions pass through unchanged.
     */
    public int convert(int position) {
        if (!isRtlEnable) {
            return position;
        }
        if (position >= 0 && isRtl()) {
            return getCount() - position - 1;
        }
        return position;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int i, View view, ViewGroup viewGroup);
}
