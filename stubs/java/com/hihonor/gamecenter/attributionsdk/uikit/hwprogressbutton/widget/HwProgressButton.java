// Stand-in for com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget.HwProgressButton of the game-centre SDK's UI kit, which no package registry serves.
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for HwProgressButton: a plain frame that holds the button's views. */
public class HwProgressButton extends FrameLayout {
    public HwProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
