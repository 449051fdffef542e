/*
 * An image button that tints itself while pressed. onFinishInflate loads the tint color from
 * resources, and onTouchEvent sets a color filter on press and removes it on release or cancel
 * before normal touch handling runs.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;

/**
 * 天气图片按钮
 */
public class WeatherImageView extends ImageView {
    private static final String TAG = "WeatherImageView";
    private int touchColor;

    public WeatherImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public WeatherImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        // The tint is read after inflation; a String tag of 1 or 2 reads it again, and any other
        // String tag only logs.
        touchColor = getResources().getColor(R.color.no_transparent_color);

        final Object tag = this.getTag();
        if (tag instanceof String) {
            final String viewId = (String) tag;
            if ("1".equals(viewId)) {
                touchColor = getResources().getColor(R.color.no_transparent_color);
            } else if ("2".equals(viewId)) {
                touchColor = getResources().getColor(R.color.no_transparent_color);
            } else {
                Logger2.info(TAG, "onFinishInflate()");
            }
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // SRC_ATOP paints the tint only over the image's non-transparent pixels, so the
                // icon keeps its outline.
                setColorFilter(new PorterDuffColorFilter(touchColor, PorterDuff.Mode.SRC_ATOP));
                break;
            // Cancel clears the tint too, so a gesture taken over by a parent does not leave the
            // image tinted.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setColorFilter(null);
                break;
            default:
                break;
        }
        // Returning super's result keeps click and long-press handling working.
        return super.onTouchEvent(event);
    }
}
