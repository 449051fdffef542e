package com.huawei.android.totemweather.aarnoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.huawei.android.totemweather.aar.R;

/**
 * Image switcher of the one-word tips: two image views that change with the same slide-up
 * animation as the tip text of {@link OneWordSwitcher}.
 */
public class OneWordImgSwitcher extends ImageSwitcher implements ViewSwitcher.ViewFactory {
    public OneWordImgSwitcher(Context context) {
        super(context);
    }

    public OneWordImgSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the two image views and sets the switch animations; called once after inflation. */
    public void setImgParams() {
        if (getChildCount() == 0) {
            setFactory(this);
        }
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.marquee_bottom_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.marquee_bottom_out));
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
