/*
 * Shows one day row of a forecast list and sizes its inner hour_item view for the device. bind
 * stores the date text. Outside simple mode it also gives the row a selectable background and a
 * DayClickListener that carries the card type, city code and weather; in simple mode it clears the
 * background. A touch handler is attached in both modes. updateItemWidth picks a width dimension
 * by device type (pad, foldable by fold state and orientation, area-flag device by pad size and
 * orientation, or default). It narrows that width in split mode for the area flag, passes it
 * through CityUtils.getAdjustedWidth and widens it to fit the minimum text width.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import utils.CityUtils;
import utils.DeviceMode;

public class DayWeatherView extends RelativeLayout {
    private String mDateText;

    private View hourItem;

    public DayWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Child views are added during inflation after the constructor runs, so the lookup is
        // repeated in onFinishInflate, where the children exist.
        hourItem = findViewById(R.id.hour_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hourItem = findViewById(R.id.hour_item);
    }

    /**
     * Package-level static accessor for the date text stored by bind.
     */
    static String getDateText(DayWeatherView view) {
        return view.mDateText;
    }

    public void bind(String dateText, int cardType, String cityCode, WeatherInfo weatherInfo) {
        mDateText = dateText;
        // In simple mode the background is cleared and this call sets no click listener.
        if (!DeviceMode.getInstance().isSimpleMode()) {
            if (hourItem != null) {
                hourItem.setBackgroundResource(R.drawable.radius_setting_select_item);
            }
            setOnClickListener(new DayClickListener(this, cardType, cityCode, weatherInfo));
        } else {
            if (hourItem != null) {
                hourItem.setBackground(null);
            }
        }
        // Each bind attaches a new touch handler, created with mode 1.
        setOnTouchListener(new TouchHandler(this, 1));
    }

    public void updateItemWidth(float textMinWidth, boolean isSplitMode) {
        // Without an inflated hour_item the width stays as it is.
        if (hourItem == null) {
            return;
        }
        ViewGroup.LayoutParams lp = hourItem.getLayoutParams();
        // Only RelativeLayout parameters are resized. Other parameter types are left unchanged.
        if (!(lp instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        int width;
        // The pad check comes first, so a foldable pad still gets the pad widths.
        if (DeviceMode.getInstance().isPad()) {
            if (DeviceMode.getInstance().isSimpleMode()) {
                width = getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width_simple);
            } else {
                width = getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width);
            }

        } else if (HwFoldScreenManagerEx.isFoldable()) {
            // Only fold states 1 and 3 use the fold widths, chosen by orientation. Any other state
            // uses the default item width.
            if (HwFoldScreenManagerEx.getFoldableState() == 1 ||
                    HwFoldScreenManagerEx.getFoldableState() == 3) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width_land);
                } else {
                    width = getResources().getDimensionPixelSize(R.dimen.fold_day_forecast_width);
                }
            } else {
                width = getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width);
            }
        } else if (AppConfig.isAreaForNetPlusBdtaos) {
            if (CityUtils.isBigPad(getContext())) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad_land);
                } else {
                    width = getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_big_pad);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    width = getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width_land);
                } else {
                    width = getResources().getDimensionPixelSize(R.dimen.day_forecast_table_width);
                }
            }
        } else {
            width = getResources().getDimensionPixelSize(R.dimen.day_forecast_item_width);
        }
        // The split-mode reduction applies only under the area flag.
        if (isSplitMode && AppConfig.isAreaForNetPlusBdtaos) {
            width = width - getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
        }
        width = CityUtils.getAdjustedWidth(width, getContext());
        // The result is never narrower than the text. For example, with a width of 110, a
        // textMinWidth of 120.3 gives 121, while a textMinWidth of 100 keeps 110.
        lp.width = textMinWidth > width ? (int) Math.ceil(textMinWidth) : width;
        hourItem.setLayoutParams(lp);
    }
}
