/*
 * Turns multi-tab pager selections into view model calls according to the fragment's tab tag. For
 * "life_index", the position indexes the fragment's tab beans and that bean's life index type is
 * selected. For "alert", the raw position is passed to selectAlertTab. Other tags, scroll
 * callbacks, and a null view model all do nothing.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.text.TextUtils;

import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

final class MultiTabPageListener implements HwViewPager.OnPageChangeListener {
    final MultiSecondTabFragment fragment;

    MultiTabPageListener(MultiSecondTabFragment multiSecondTabFragment) {
        this.fragment = multiSecondTabFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int i, float positionOffset, int i2) {
    }

    @Override
    public final void onPageSelected(int position) {
        MultiSecondTabFragment multiSecondTabFragment = this.fragment;
        if (multiSecondTabFragment.viewModel == null) {
            return;
        }
        if (TextUtils.equals(MultiSecondTabFragment.getTabTag(multiSecondTabFragment), "life_index")) {
            // Relies on one tab bean per page, each one a LifeIndexStyle2Bean; a position past the
            // bean list would throw.
            LifeIndexStyle2Bean tabBean =
                    (LifeIndexStyle2Bean) MultiSecondTabFragment.getTabBeans(multiSecondTabFragment).get(position);
            multiSecondTabFragment.viewModel.selectLifeIndexType(tabBean.getLifeIndexType());
        } else if (TextUtils.equals(MultiSecondTabFragment.getTabTag(multiSecondTabFragment), "alert")) {
            multiSecondTabFragment.viewModel.selectAlertTab(position);
        }
    }
}
