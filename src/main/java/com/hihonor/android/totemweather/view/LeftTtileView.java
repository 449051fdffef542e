/*
 * Relative layout for the left title block. Once inflated, it finds the status, city name, GPS tag
 * and current temperature children and gives the left_title_view child a 20dp top margin. It shows
 * those four views only in large mode and sets them to GONE otherwise. If any of the four is
 * missing, or the GPS tag view is not an IconImageView, it logs a warning and leaves their
 * visibility as inflated.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 左侧标题View
 *
 */
public class LeftTtileView extends RelativeLayout {
    private HwTextView statusView;
    private HwTextView cityNameView;
    private CurrentTempView currentTempView;
    private IconImageView gpsTagView;

    /**
     * LeftTtileView
     *
     * @param context context
     * @param attrs   attrs
     */
    public LeftTtileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * LeftTtileView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public LeftTtileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        statusView = findViewById(R.id.weather_status_and_air_pollution);
        cityNameView = findViewById(R.id.city_Name);
        View cityGpsView = findViewById(R.id.city_gps_tag);
        // The instanceof check leaves gpsTagView null when the view is absent or of another type;
        // the null check further down catches both cases.
        if (cityGpsView instanceof IconImageView) {
            gpsTagView = (IconImageView) cityGpsView;
        }
        currentTempView = findViewById(R.id.current_temprature);

        LinearLayout titleView = findViewById(R.id.left_title_view);
        if (titleView != null) {
            // The cast holds while left_title_view is a direct child of this RelativeLayout.
            // Setting the params again makes the new margin take effect.
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin =
                        getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
                titleView.setLayoutParams(layoutParams);
            }
        }
        // One missing view stops the visibility update for all four, so they stay as the layout
        // declared them.
        if (statusView == null || cityNameView == null || gpsTagView == null
                || currentTempView == null) {
            Logger2.warn("LeftTtileView", "view is null");
            return;
        }
        // All four views move together: visible only in large mode, GONE in every other mode.
        if (PolicyState.getInstance().isLargeMode()) {
            statusView.setVisibility(VISIBLE);
            cityNameView.setVisibility(VISIBLE);
            gpsTagView.setVisibility(VISIBLE);
            currentTempView.setVisibility(VISIBLE);
        } else {
            statusView.setVisibility(GONE);
            cityNameView.setVisibility(GONE);
            gpsTagView.setVisibility(GONE);
            currentTempView.setVisibility(GONE);
        }
    }
}
