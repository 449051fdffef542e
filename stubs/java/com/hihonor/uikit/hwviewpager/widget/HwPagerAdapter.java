// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The UI kit pager adapter; an AndroidX PagerAdapter.
 */
public abstract class HwPagerAdapter extends PagerAdapter {
}
