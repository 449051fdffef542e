/*
 * Callback contract for paging: changes of scroll state, scroll progress within a page, and
 * selection of a page.
 */
package com.hihonor.android.totemweather;

public interface PageChangeListener2 {
    void onPageScrollStateChanged(int i);

    void onPageScrolled(int i, float f, int i2);

    void onPageSelected(int i);
}
