/*
 * Global layout listener for an AdSuggestView whose behaviour is picked by mode. With mode 0 it
 * widens the content root to at least the button width, then detaches from the download wrapper's
 * observer once that width is positive. Any other mode detaches from the logo view's observer and
 * then reads the logo's measured width and height.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.hihonor.android.totemweather.view.AdSuggestView;

/**
 * 建议卡广告的布局监听：mode 为 0 时按按钮宽度调整内容宽度，否则移除监听并读取 logo 尺寸
 */
public final class AdSuggestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;

    /**
     * @param adSuggestView 广告view
     * @param mode 监听模式
     */
    public AdSuggestLayoutListener(AdSuggestView adSuggestView, int mode) {
        this.mode = mode;
        this.view = adSuggestView;
    }

    final AdSuggestView view;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int mode = this.mode;
        AdSuggestView adSuggestView = this.view;
        switch (mode) {
            case 0:
                int buttonWidth = AdSuggestView.getButtonWidth(adSuggestView);
                View contentRoot = AdSuggestView.getContentRoot(adSuggestView);
                Preconditions.checkNotNull(contentRoot);
                ViewGroup.LayoutParams layoutParams = contentRoot.getLayoutParams();
                int width = layoutParams.width;
                // A positive width means sizing is finished, so the listener removes itself; the
                // null checks only decide whether removal is possible.
                if (width > 0) {
                    View downloadWrapper = AdSuggestView.getDownloadWrapper(adSuggestView);
                    if (downloadWrapper != null) {
                        ViewTreeObserver viewTreeObserver = downloadWrapper.getViewTreeObserver();
                        if (viewTreeObserver != null) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Reached only with a non-positive width, such as MATCH_PARENT (-1). With a button
                // width of 200, the max gives 200. Setting the params requests a layout, so the
                // next pass sees 200 > 0 and removes the listener.
                layoutParams.width = Math.max(width, buttonWidth);
                View contentRoot2 = AdSuggestView.getContentRoot(adSuggestView);
                Preconditions.checkNotNull(contentRoot2);
                contentRoot2.setLayoutParams(layoutParams);
                return;
            default:
                // The listener is removed first, so later layouts skip this branch. The checks
                // below still require the logo view to exist even when removal was skipped.
                View adLogoView = AdSuggestView.getLogoView(adSuggestView);
                if (adLogoView != null) {
                    ViewTreeObserver viewTreeObserver2 = adLogoView.getViewTreeObserver();
                    if (viewTreeObserver2 != null) {
                        viewTreeObserver2.removeOnGlobalLayoutListener(this);
                    }
                }
                View adLogoView2 = AdSuggestView.getLogoView(adSuggestView);
                Preconditions.checkNotNull(adLogoView2);
                adLogoView2.getMeasuredWidth();
                View adLogoView3 = AdSuggestView.getLogoView(adSuggestView);
                Preconditions.checkNotNull(adLogoView3);
                adLogoView3.getMeasuredHeight();
                return;
        }
    }
}
