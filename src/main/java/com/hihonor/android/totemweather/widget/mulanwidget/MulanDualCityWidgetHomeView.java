/*
 * Draws the Mulan dual-city home-screen weather widget together with its suggestion card.
 * chooseModel inflates the single-city or double-city plate from a ViewStub according to
 * mCityMode, inflating each plate only once. It then binds the weather data, adjusts TalkBack
 * focus, tints the split lines, wires the suggestion card and syncs the card text with the JSON
 * held by WidgetDataManager. Attaching registers this view as a suggestion callback and detaching
 * unregisters it. Each window visibility change schedules a DelayedRefreshTask 20 ms later. The
 * hisugViewReady flag gates that task: it is set only once the card views are found and cleared on
 * detach.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.ConfigMarker3;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MulanDualCityWidgetHomeView extends DualCityWidgetHomeView implements ConfigMarker3 {
    private static final String TAG = "MulanWidgetHomeView";

    /**
     * True only after chooseModel has found the card, text and arrow views. onDetachedFromWindow
     * clears it, and DelayedRefreshTask reads it through isHisugViewInit.
     */
    private boolean hisugViewReady;

    private MulanDualWidgetSingleCityView singleCityView;

    private ViewGroup doubleCityGroup;

    private RelativeLayout suggestionCard;

    private HwTextView suggestionText;

    private HwImageView suggestionArrow;

    /**
     * Static, so every instance shares it. Each constructor sets it to true, and the next
     * onAttachedToWindow reports one exposure event and clears it, so re-attaching the same view
     * reports nothing.
     */
    private static Boolean firstAttach = false;

    public MulanDualCityWidgetHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        firstAttach = true;
    }

    /**
     * Click target of the suggestion card. It dereferences mWidgetDataManager directly, relying on
     * the checkWidgetDataManager call that chooseModel makes before installing the listener.
     */
    public static void refreshWidgetData(MulanDualCityWidgetHomeView widget) {
        widget.mWidgetDataManager.clickHiSuggestionWidget();
    }

    /**
     * Package-level accessor so that DelayedRefreshTask can read the private ready flag.
     */
    static boolean isHisugViewInit(MulanDualCityWidgetHomeView widget) {
        return widget.hisugViewReady;
    }

    @Override
    protected void chooseModel(boolean isLightChanged) {
        super.chooseModel(isLightChanged);
        /**
         * Choose mode.
         */
        View viewTemp = singleCityView;
        // viewTemp starts as the already inflated single plate and ends as the plate for the
        // current mode; the suggestion views are looked up inside it at the end, so with an
        // invalid mode the single plate, if it was ever inflated, is still searched.
        if (mCityMode == 1) {
            // A ViewStub can be inflated only once, because it is replaced in the hierarchy, so
            // the result is kept in singleCityView and later calls skip this block.
            if (singleCityView == null) {
                ViewStub onePlateViewStub;
                /**
                 * Pd font.
                 */
                if (WidgetDataManager.PD_FONT_ENABLE) {
                    // The PD font flag picks a different stub; whichever plate is inflated first
                    // is kept for the life of this view, even if the flag changes later.
                    onePlateViewStub = (ViewStub) this.findViewById(R.id.porsche_weather_single_city);
                } else {
                    onePlateViewStub = (ViewStub) this.findViewById(R.id.weather_single_city);
                }
                if (onePlateViewStub != null) {
                    try {
                        viewTemp = onePlateViewStub.inflate();
                        // If the inflated root is not a MulanDualWidgetSingleCityView the field
                        // stays null, binding is skipped and viewTemp ends up null at the end of
                        // this branch.
                        if (viewTemp instanceof MulanDualWidgetSingleCityView) {
                            singleCityView = (MulanDualWidgetSingleCityView) viewTemp;
                            viewTemp = singleCityView;
                        }
                    } catch (Throwable th) {
                        // The failure is logged and swallowed, so the method continues with a null
                        // plate and the suggestion setup below logs and stops.
                        Logger2.error(TAG, "mSingleCity42 inflate error");
                    }
                }
            }
            MulanDualWidgetSingleCityView singleCityViewTemp = singleCityView;
            if (singleCityViewTemp != null) {
                adjustLayoutParams(singleCityViewTemp);
                singleCityView.applyViewMode(2142);

                /**
                 * Bind Data.
                 */
                if (mHomeViewDataModel != null) {
                    // The light-change flag is stored on the model before bindData so that binding
                    // reads the current value.
                    mHomeViewDataModel.setOnLightChanged(isLightChanged);
                }
                singleCityView.bindData(mCityInfo, mWeatherInfo, mTempUnit, mHomeViewDataModel);
            }
            viewTemp = singleCityView;
            try {
                // These TalkBack changes apply only while touch exploration is on. Outside the UI
                // process, the temperature icon becomes focusable and gets a
                // SingleCityAccessibilityDelegate that inspects the current-temperature text view.
                // The time-format view is removed from accessibility in either process.
                if (AppUtils.isTouchExplorationEnabled2(this.getContext()) && (singleCityView != null)) {
                    if (!AppUtils.isProcessUi()) {
                        View lunarTempView = singleCityView.findViewById(R.id.widget_app_temperature_icon);
                        HwTextView weatherTemperatureHwTextView =
                            (HwTextView) singleCityView.findViewById(R.id.widget_current_temperature);

                        if (lunarTempView != null) {
                            lunarTempView.setFocusable(true);
                            lunarTempView
                            .setAccessibilityDelegate(new SingleCityAccessibilityDelegate(this, weatherTemperatureHwTextView));
                        }
                    }
                    View timeFormatLeft = singleCityView.findViewById(R.id.widget_time_timeformat_left);
                    if (timeFormatLeft != null) {
                        timeFormatLeft.setFocusable(false);
                        timeFormatLeft.setImportantForAccessibility(
                                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                        timeFormatLeft.setClickable(false);
                    }
                }
            } catch (Throwable th) {
                // Any failure in accessibility setup is logged and never stops the rest of
                // chooseModel.
                LogUtils.appendMessageAndLogError(th, new StringBuilder("setAccessibilityDelegate error "), TAG);
            }
        } else if (mCityMode == 2) {
            // The double plate uses the same one-time inflation as the single plate; a root that
            // is not a ViewGroup, or an inflation error, leaves doubleCityGroup null.
            if (doubleCityGroup == null) {
                ViewStub twoPlateViewStub = (ViewStub) this.findViewById(R.id.weather_double_city);
                if (twoPlateViewStub != null) {
                    try {
                        View inflatedView = twoPlateViewStub.inflate();
                        if (inflatedView instanceof ViewGroup) {
                            doubleCityGroup = (ViewGroup) inflatedView;
                        }
                    } catch (Throwable th) {
                        Logger2.error(TAG, "mDoubleCity42 inflate error");
                    }
                }
            }
            setViewWeatherData(doubleCityGroup, 2242, isLightChanged);
            viewTemp = doubleCityGroup;
            if (viewTemp != null) {
                try {
                    // Outside the UI process, and only with touch exploration on, each city's
                    // temperature icon becomes focusable, using ModeAccessibilityDelegate 0 for
                    // the first city and 1 for the second.
                    if (!AppUtils.isProcessUi()) {
                        ViewGroup cityInfo1 =
                            (ViewGroup) doubleCityGroup.findViewById(R.id.include_dual_single_city1);
                        if (cityInfo1 != null) {
                            View localTemp1 = cityInfo1.findViewById(R.id.widget_app_temperature_icon);
                            if (localTemp1 != null && AppUtils.isTouchExplorationEnabled2(this.getContext())) {
                                localTemp1.setFocusable(true);
                                localTemp1.setAccessibilityDelegate(new ModeAccessibilityDelegate(0));
                            }
                        }
                        ViewGroup cityinfo2 =
                            (ViewGroup) doubleCityGroup.findViewById(R.id.include_dual_single_city2);
                        if (cityinfo2 != null) {
                            View localTemp2 = cityinfo2.findViewById(R.id.widget_app_temperature_icon);
                            if (localTemp2 != null && AppUtils.isTouchExplorationEnabled2(this.getContext())) {
                                localTemp2.setFocusable(true);
                                localTemp2.setAccessibilityDelegate(new ModeAccessibilityDelegate(1));
                            }
                        }
                    }
                    // Unlike in the single plate, these views are removed from accessibility
                    // whether or not touch exploration is on: the time, time-format and bottom
                    // time-format views of both cities become unfocusable and unclickable.
                    ViewGroup siglecity1 = (ViewGroup) doubleCityGroup.findViewById(R.id.include_dual_single_city1);
                    if (siglecity1 != null) {
                        View timeLeftView = siglecity1.findViewById(R.id.time_left);
                        if (timeLeftView != null) {
                            timeLeftView.setFocusable(false);
                            timeLeftView.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeLeftView.setClickable(false);
                        }
                        View timeformatLeftView =
                            siglecity1.findViewById(R.id.widget_time_timeformat_left);
                        if (timeformatLeftView != null) {
                            timeformatLeftView.setFocusable(false);
                            timeformatLeftView.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeformatLeftView.setClickable(false);
                        }
                        View timeformatLeftviewBottom =
                            siglecity1.findViewById(R.id.timeformat_left_bottom);
                        if (timeformatLeftviewBottom != null) {
                            timeformatLeftviewBottom.setFocusable(false);
                            timeformatLeftviewBottom.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeformatLeftviewBottom.setClickable(false);
                        }
                    }
                    ViewGroup siglecity2 = (ViewGroup) doubleCityGroup.findViewById(R.id.include_dual_single_city2);
                    if (siglecity2 != null) {
                        View timeLeftView = siglecity2.findViewById(R.id.time_left);
                        if (timeLeftView != null) {
                            timeLeftView.setFocusable(false);
                            timeLeftView.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeLeftView.setClickable(false);
                        }
                        View timeformatLeftView =
                            siglecity2.findViewById(R.id.widget_time_timeformat_left);
                        if (timeformatLeftView != null) {
                            timeformatLeftView.setFocusable(false);
                            timeformatLeftView.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeformatLeftView.setClickable(false);
                        }
                        View timeformatLeftviewBottom =
                            siglecity2.findViewById(R.id.timeformat_left_bottom);
                        if (timeformatLeftviewBottom != null) {
                            timeformatLeftviewBottom.setFocusable(false);
                            timeformatLeftviewBottom.setImportantForAccessibility(
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                            timeformatLeftviewBottom.setClickable(false);
                        }
                    }
                } catch (Throwable th) {
                    LogUtils.appendMessageAndLogError(th, new StringBuilder("setAccessibilityDelegate error "), TAG);
                }
            }
        } else {
            // Only modes 1 and 2 are handled; any other value binds nothing, and both plates are
            // hidden below.
            Logger2.info(TAG, "Error: city mode is invalid");
        }
        // Only the plate that matches mCityMode stays visible; with an invalid mode both plates
        // are GONE.
        if (singleCityView != null) {
            singleCityView.setVisibility(this.mCityMode == 1 ? View.VISIBLE : View.GONE);
        }
        if (doubleCityGroup != null) {
            doubleCityGroup.setVisibility(this.mCityMode == 2 ? View.VISIBLE : View.GONE);
        }
        // Inside the app the default shadow style is used; otherwise the style comes from
        // WidgetDataManager's primary colour.
        ShadowStyle primaryColor = mIsInApp ? ShadowStyle.createDefaultShadow()
            : WidgetDataManager.getInstance().getPrimaryColor();
        /**
         * Tint the split lines with the text color, falling back to a styled resource.
         */
        HwImageView singleSplitLine = this.findViewById(R.id.mulan_single_split_line);
        HwImageView dualSplitLine = this.findViewById(R.id.mulan_dul_split_line);
        // Both lines share one Drawable instance tinted with the style's text colour. If anything
        // throws, such as a null drawable at setTint, each line falls back to the white split-line
        // resource passed through getShadowedIcon for the same style.
        try {
            Drawable background = ResourcesCompat.getDrawable(getResources(),
                                                              R.drawable.split_line3,
                                                              getContext().getTheme());
            background.setTint(primaryColor.getTextColor());
            if (singleSplitLine != null) {
                singleSplitLine.setBackground(background);
            }
            if (dualSplitLine != null) {
                dualSplitLine.setBackground(background);
            }
        } catch (Throwable th) {
            if (singleSplitLine != null) {
                singleSplitLine.setBackgroundResource(
                        WidgetIconUtils2.getShadowedIcon(R.drawable.widget_split_line_white, primaryColor));
            }
            if (dualSplitLine != null) {
                dualSplitLine.setBackgroundResource(
                        WidgetIconUtils2.getShadowedIcon(R.drawable.widget_split_line_white, primaryColor));
            }
        }

        // layout becomes 1 only when all three suggestion views are found; with 0 the method
        // returns before suggestionText, which could then be null, is read.
        int layout = 0;
        if (viewTemp == null) {
            Logger2.info(TAG, "initHisugView failed, mCurrentViewStub is null");
        } else {
            // The card views are looked up inside the visible plate, so after a mode switch these
            // fields point at the new plate's copies.
            suggestionCard = (RelativeLayout) viewTemp.findViewById(R.id.hisugCard);
            suggestionText = viewTemp.findViewById(R.id.suggestion);
            suggestionArrow = (HwImageView) viewTemp.findViewById(R.id.hisugArrow);
            if (suggestionCard != null && suggestionText != null && suggestionArrow != null) {
                checkWidgetDataManager();
                // A tap is forwarded to WidgetDataManager.clickHiSuggestionWidget through
                // refreshWidgetData.
                suggestionCard.setOnClickListener(view -> refreshWidgetData(this));

                ShadowStyle style;
                if (mIsInApp) {
                    style = ShadowStyle.createDefaultShadow();
                } else {
                    style = WidgetDataManager.getInstance().getPrimaryColor();
                }
                WidgetUtils.applyTextStyle(suggestionText, style);
                int bgResWhite = WidgetIconUtils2.getShadowedIcon(R.drawable.ic_hisug_arrow, style);
                suggestionArrow.setImageResource(bgResWhite);
                // Setting the flag here lets the next DelayedRefreshTask notify the data manager.
                hisugViewReady = true;
                layout = 1;
            } else {
                Logger2.info(TAG, "initHisugView failed, mHisugCard, mHiSuggestionTxtView or mHiSugArrow is null");
            }
        }
        if (layout == 0) {
            return;
        }
        // The card is updated only when the text parsed from the manager's JSON differs from the
        // displayed text; updateSuggestion then parses again, repeats the comparison using
        // toString() and also sets the card's visibility.
        checkWidgetDataManager();
        String suggestionStr = mWidgetDataManager.getWidgetJsonStr();
        String hisugStr = parseSuggestion(suggestionStr);
        if (!hisugStr.equals(suggestionText.getText())) {
            Logger2.info(TAG, "widgetdatamanager str is not same with txtview, update");
            updateSuggestion(mWidgetDataManager.getWidgetJsonStr());
        }
    }

    /**
     * parse widgetJsonStr to hisug str
     * @param jsonStr widgetJsonStr
     * @return the suggestion text, or an empty string
     */
    private String parseSuggestion(String jsonStr) {
        // jsonStr must not be null because trim() is called on it; blank input returns empty
        // without parsing. optString gives an empty string when widgetInfo is missing, so
        // {"widgetInfo":"abc"} yields abc and {} yields empty.
        String hisugStr = "";
        try {
            if (!"".equals(jsonStr.trim())) {
                JSONObject object2Json = new JSONObject(jsonStr);
                hisugStr = object2Json.optString("widgetInfo");
            }
        } catch (JSONException happen) {
            // Malformed JSON hides the card as a side effect and returns empty; this needs
            // suggestionCard to be non-null, which both callers ensure before calling.
            suggestionCard.setVisibility(View.GONE);
            Logger2.error(TAG, " parse suggestion txt Exception: "
            );
        }
        return hisugStr;
    }

    /**
     * Updates the suggestion card from the widget JSON string.
     */
    public final void updateSuggestion(String widgetJsonStr) {
        // Until chooseModel has found the card view, updates are dropped.
        if (suggestionCard == null) {
            Logger2.info(TAG, "mHisugCard is null, so not updateWidget,return");
            return;
        }
        // Null or blank JSON hides the card, and so do a blank widgetInfo value and a parse
        // failure, so the card is shown only with non-empty text.
        if (widgetJsonStr == null || "".equals(widgetJsonStr.trim())) {
            suggestionCard.setVisibility(View.GONE);
            Logger2.info(TAG, "widgetJsonStr is empty or null,return");
            return;
        }
        String hisugStr = parseSuggestion(widgetJsonStr);
        if (hisugStr == null || "".equals(hisugStr.trim())) {
            suggestionCard.setVisibility(View.GONE);
        } else {
            suggestionCard.setVisibility(View.VISIBLE);
            // Equal text skips setText, so repeating the same JSON only makes the card visible
            // again.
            if (hisugStr.equals(suggestionText.getText().toString())) {
                Logger2.info(TAG, "hisug text same and need not update");
                return;
            }
            suggestionText.setText(hisugStr);
        }
        Logger2.info(TAG, "update suggestion text successful");
    }

    /**
     * The callback is registered on every attach and paired with the unregister in
     * onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkWidgetDataManager();
        mWidgetDataManager.registerHiSuggestionCallback(this);
        if (firstAttach) {
            AnalyticsUtils.reportYoYoWidgetExposure(0, "classicWidgets", "MulanDualCityWidgetHomeView");
            firstAttach = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag first makes any DelayedRefreshTask still pending skip the data manager
        // call.
        hisugViewReady = false;
        Logger2.info(TAG, "set mIsHisugViewInit false");
        checkWidgetDataManager();
        mWidgetDataManager.unregisterHiSuggestionCallback(this.getContext(), this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Orientation comes from the display size, not the measure specs. For a 1080 by 2340
        // display the width is smaller, giving portrait; a square display counts as landscape.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
            mCurrentOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            mCurrentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each change schedules its own task with the new visibility value; the task acts only if
        // the suggestion views are still ready when it runs.
        WeatherExecutors.scheduleDelayed(new DelayedRefreshTask(this, visibility), 20L, TimeUnit.MILLISECONDS);
    }
}
