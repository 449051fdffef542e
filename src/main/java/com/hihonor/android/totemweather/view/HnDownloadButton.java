/*
 * Ad SDK download button that takes each state's text size in pixels and passes it through px2sp
 * before the parent setter sees it. This covers the done, idle, install, pause and start states.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class HnDownloadButton extends com.hihonor.adsdk.base.widget.download.HnDownloadButton {
    public HnDownloadButton(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnDownloadButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setDoneSize(float size) {
        // The parent receives the converted value, so callers must pass pixels here.
        super.setDoneSize(px2sp(size));
    }

    @Override
    public final void setIdleSize(float size) {
        super.setIdleSize(px2sp(size));
    }

    @Override
    public final void setInstallSize(float size) {
        super.setInstallSize(px2sp(size));
    }

    @Override
    public final void setPauseSize(float size) {
        super.setPauseSize(px2sp(size));
    }

    @Override
    public final void setStartSize(float size) {
        super.setStartSize(px2sp(size));
    }
}
