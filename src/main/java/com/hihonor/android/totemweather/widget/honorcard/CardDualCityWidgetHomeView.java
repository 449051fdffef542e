/*
 * Switches a dual-city card widget home view between a single-city layout and a two-city layout,
 * each inflated from its ViewStub on first use and cached in a field. chooseModel runs the base
 * choice, then reads mCityMode: mode 1 binds the base class's city, weather, unit and data model
 * into the single-city view, and mode 2 pushes weather data into the two-city group and re-anchors
 * its first city. After either branch, only the view matching the mode is left visible. onMeasure
 * derives mCurrentOrientation from the display size, and light-wallpaper changes are ignored here.
 */
package com.hihonor.android.totemweather.widget.honorcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WidgetBinderDataModel;

public class CardDualCityWidgetHomeView extends DualCityWidgetHomeView {
    /**
     * Stays null until mode 2 is first chosen, or if the inflated root is not a ViewGroup.
     */
    private ViewGroup cardDoubleCityView;
    /**
     * Stays null until mode 1 is first chosen, or if the inflated root is not a
     * CardDualWidgetSingleCityView.
     */
    private CardDualWidgetSingleCityView cardSingleCityView;

    public CardDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the inherited handler with no action, so a light-wallpaper change alone refreshes
     * nothing in this view.
     */
    @Override
    public final void onLightWallPaperChanged() {
    }

    @Override
    protected final void chooseModel(boolean lightChanged) {
        CardDualWidgetSingleCityView inflatedSingleCityView;
        ViewGroup inflatedDoubleCityView;
        // Runs the base choice before mCityMode and the city data fields are read below.
        super.chooseModel(lightChanged);
        int cityMode = this.mCityMode;
        if (cityMode == 1) {
            if (this.cardSingleCityView == null) {
                // A ViewStub can be inflated only once, so the result is cached and this branch
                // runs only while the field is null.
                View inflated = ((ViewStub) findViewById(R.id.card_sigle_city_4x2)).inflate();
                // A root of another type leaves the field null, which skips all binding below.
                if (inflated instanceof CardDualWidgetSingleCityView) {
                    inflatedSingleCityView = (CardDualWidgetSingleCityView) inflated;
                } else {
                    inflatedSingleCityView = null;
                }
                this.cardSingleCityView = inflatedSingleCityView;
            }
            CardDualWidgetSingleCityView singleCityView = this.cardSingleCityView;
            if (singleCityView != null) {
                // 6142 is the same tag the single-city view's constructors set.
                singleCityView.applyViewMode(6142);
                WidgetBinderDataModel widgetBinderDataModel = this.mHomeViewDataModel;
                if (widgetBinderDataModel != null) {
                    // The light flag is stored on the data model before bindData so that the bind
                    // sees it.
                    widgetBinderDataModel.setOnLightChanged(lightChanged);
                }
                this.cardSingleCityView.bindData(this.mCityInfo, this.mWeatherInfo, this.mTempUnit, this.mHomeViewDataModel);
                if (this.cardSingleCityView != null && WidgetUtils.isLauncherLayout5x5(getContext())) {
                    this.cardSingleCityView.setPadding(0, 0, 0, 0);
                }
            }
        } else if (cityMode == 2) {
            if (this.cardDoubleCityView == null) {
                View inflated = ((ViewStub) findViewById(R.id.card_double_city_4x2)).inflate();
                if (inflated instanceof ViewGroup) {
                    inflatedDoubleCityView = (ViewGroup) inflated;
                } else {
                    inflatedDoubleCityView = null;
                }
                this.cardDoubleCityView = inflatedDoubleCityView;
            }
            // The card halves take city updates only when their city index is the city mode (2),
            // which this overload sets, as the immersion home view does for the same layout.
            setViewWeatherData(this.cardDoubleCityView, 6242, false, true, lightChanged);
            if (this.cardDoubleCityView != null) {
                if (WidgetUtils.isLauncherLayout5x5(getContext())) {
                    this.cardDoubleCityView.setPadding(0, 0, 0, 0);
                }
                // The first city's inner layout gets fresh params, which discards any rules it had
                // from XML.
                DualWidgetSingleCityView dualWidgetSingleCityView = (DualWidgetSingleCityView) this.cardDoubleCityView.findViewById(R.id.include_dual_single_city1);
                if (dualWidgetSingleCityView != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) dualWidgetSingleCityView.findViewById(R.id.widget_dual_single_city_layout);
                    // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; rules 21 and 15
                    // are ALIGN_PARENT_END and CENTER_VERTICAL, so the first city hugs the end
                    // edge, vertically centred, with the widget_honor_4_dp end margin.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -1);
                    layoutParams.addRule(21);
                    layoutParams.addRule(15);
                    layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.widget_honor_4_dp));
                    relativeLayout.setLayoutParams(layoutParams);
                }
            }
        } else {
            // An unknown mode only logs; the visibility pass below then hides both cached views,
            // e.g. mode 3 sets each to 8.
            Logger2.warning("ImmersionDualCityWidgetHomeView", "Error: cityMode is invalid");
        }
        // 0 is VISIBLE and 8 is GONE; a view never inflated stays null and is skipped.
        View singleView = this.cardSingleCityView;
        if (singleView != null) {
            singleView.setVisibility(this.mCityMode == 1 ? 0 : 8);
        }
        ViewGroup viewGroup2 = this.cardDoubleCityView;
        if (viewGroup2 != null) {
            viewGroup2.setVisibility(this.mCityMode == 2 ? 0 : 8);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The logged orientation is the value from the previous measure, since the update follows.
        LogUtils.appendAndLogInfo(LogUtils.buildMessage("CardDualCityWidgetHomeView onMeasure screenWidth: ", screenWidth,
                " screenHeight: ", screenHeight, " mCurrentOrientation: "), this.mCurrentOrientation,
                "ImmersionDualCityWidgetHomeView");
        // A square display, where width equals height, counts as 2.
        if (screenWidth < screenHeight) {
            this.mCurrentOrientation = 1;
        } else {
            this.mCurrentOrientation = 2;
        }
    }
}
