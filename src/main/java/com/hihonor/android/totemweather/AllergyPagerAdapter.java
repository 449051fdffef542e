package com.hihonor.android.totemweather;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that ties the sub tabs of an HnSubTabWidget to the fragment pages of a
 * HwViewPager: each added tab brings one page, a selected tab moves the pager to its page and a
 * page change selects its tab. Used by the second page and its multi-tab fragments.
 */
public final class AllergyPagerAdapter extends FragmentPagerAdapter
        implements ViewPager.OnPageChangeListener, HnSubTabWidget.SubTabSelectedListener {
    private static final String TAG = "AllergyPagerAdapter";

    private final List<Fragment> fragments = new ArrayList<>();

    private final List<SubTabItem> subTabs = new ArrayList<>();

    private final HwViewPager viewPager;

    private final HnSubTabWidget subTabWidget;

    public AllergyPagerAdapter(FragmentManager fragmentManager, HwViewPager viewPager, HnSubTabWidget subTabWidget) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        this.subTabWidget = subTabWidget;
        subTabWidget.setSubTabSelectedListener(this);
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Adds a tab and its page at the end. The arguments are handed to the fragment; a selected
     * tab also becomes the pager's current page.
     */
    public void addSubTab(SubTabItem subTab, Fragment fragment, Bundle args, boolean selected) {
        if (args != null && !fragment.isStateSaved()) {
            fragment.setArguments(args);
        }
        subTab.setPosition(fragments.size());
        fragments.add(fragment);
        subTabs.add(subTab);
        subTabWidget.addSubTab(subTab, selected);
        notifyDataSetChanged();
        if (selected) {
            viewPager.setCurrentItem(subTab.getPosition(), false);
        }
    }

    /**
     * Removes every tab and page.
     */
    public void removeAllSubTabs() {
        subTabWidget.removeAllSubTabs();
        fragments.clear();
        subTabs.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects the given tab and shows its page; a null tab or one of another widget is ignored.
     */
    public void selectSubTab(SubTabItem subTab) {
        int position = subTabs.indexOf(subTab);
        if (position < 0) {
            Logger2.w(TAG, "selectSubTab: tab not added");
            return;
        }
        subTabWidget.selectSubTab(subTab);
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Pages are rebuilt after removeAllSubTabs, so the id follows the fragment, not the slot.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public void onSubTabSelected(SubTabItem subTab) {
        int position = subTabs.indexOf(subTab);
        if (position >= 0 && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < subTabs.size()) {
            subTabWidget.selectSubTab(subTabs.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
