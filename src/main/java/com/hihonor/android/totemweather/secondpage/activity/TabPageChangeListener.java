/*
 * Page-change listener for SecondPageActivity's HwViewPager that reacts only to page selection. On
 * each selection, it refreshes the tab icons and maps the page index to a tab tag by position in
 * tabMap's iteration order. It then stores that tag as the activity's current tag, logs it and
 * submits an analytics event carrying the tag. Scroll callbacks are ignored.
 */
package com.hihonor.android.totemweather.secondpage.activity;

import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.IndexedIterator;
import com.hihonor.android.totemweather.IndexedValue;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Iterator;
import java.util.Map;

public final class TabPageChangeListener implements HwViewPager.OnPageChangeListener {
    final SecondPageActivity activity;

    /**
     * Keys are tab tags. Page i is matched to the i-th entry in iteration order, so the map's
     * ordering must follow the pager's page order.
     */
    final Map tabMap;

    TabPageChangeListener(SecondPageActivity secondPageActivity, Map map) {
        this.activity = secondPageActivity;
        this.tabMap = map;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        String str;
        Object obj;
        Map.Entry entry;
        SecondPageActivity secondPageActivity = this.activity;
        SecondPageActivity.refreshTabIcons(secondPageActivity, i);
        // find the tab entry whose index matches the selected page
        Iterator it = CollectionUtils.withIndex(this.tabMap.entrySet()).iterator();
        // Linear scan that stops at the first entry whose position equals i. Example: with three
        // entries and i = 1, the second entry is chosen; with i = 3, nothing matches and obj stays
        // null.
        while (true) {
            if (!((IndexedIterator) it).hasNext()) {
                obj = null;
                break;
            }
            obj = ((IndexedIterator) it).next();
            if (((IndexedValue) obj).component1() == i) {
                break;
            }
        }
        IndexedValue indexedValue = (IndexedValue) obj;
        // Any miss (an index past the end, a null entry or a null key) falls back to the empty
        // string, so setCurrentTag never receives null.
        if (indexedValue == null || (entry = (Map.Entry) indexedValue.component2()) == null || (str = (String) entry.getKey()) == null) {
            str = "";
        }
        SecondPageActivity.setCurrentTag(secondPageActivity, str);
        LogUtils.debugConcatenated("onPageSelected mCurrentTag : ", SecondPageActivity.getCurrentTag(secondPageActivity), "SecondPageActivity");
        IndexBeanFactory.getExposureManager().getClass();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("800701010026");
        // The tag is read back from the activity through getCurrentTag, so the event records
        // exactly what was stored above. The common parameters are added before submitting.
        analyticsEvent.putString("tabTag", SecondPageActivity.getCurrentTag(secondPageActivity));
        analyticsEvent.withCommonParams().submitInBackground();
    }
}
