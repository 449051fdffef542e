package com.huawei.android.totemweather.aarnoad.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose pages are plain views, built like list items by
 * {@link #getView(int, View, ViewGroup)}: a page removed from the pager is kept and handed back
 * as convertView for the next page that is created.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final SparseArray<View> mScrapViews = new SparseArray<>();

    /**
     * The view of the page at position; convertView is a recycled page view or null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (mScrapViews.size() > 0) {
            convertView = mScrapViews.valueAt(0);
            mScrapViews.removeAt(0);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.put(position, view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
