// Stand-in for com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget.HwProgressBar of the game-centre SDK's UI kit, which no package registry serves.
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for HwProgressBar: a plain platform progress bar. */
public class HwProgressBar extends ProgressBar {
    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
