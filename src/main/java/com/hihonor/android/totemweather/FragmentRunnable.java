package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;

/**
 * Delayed step of a detail page fragment: kind 1 applies the ads limit that arrived while the
 * page was shown; kinds 0 and 2 report the modules now on screen, after the page is shown or its
 * rows are laid out again.
 */
public final class FragmentRunnable implements Runnable {
    private final BaseContentFragment fragment;
    private final int kind;

    public FragmentRunnable(BaseContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            BaseContentFragment.applyAdsLimit(fragment);
        } else {
            BaseContentFragment.reportCurrentModules(fragment);
        }
    }
}
