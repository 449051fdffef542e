/*
 * Shows the first weather alarm of a WeatherInfo as a card with title, content, source line and an
 * icon. The child views are found only in onFinishInflate, so the card must come from XML
 * inflation; each use checks for null. When the widget style is on, onFinishInflate also resizes
 * the text, hides the content icon and moves the content below the title icon. bindAlarm fills the
 * texts and picks the icon, first by alarm type and then by level. Configuration changes adjust
 * how many lines the content text shows.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.CardClickHandler;
import com.hihonor.android.totemweather.DateWeekTimeFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.widget.HwTextView;
import android.widget.ImageView;

import java.util.TimeZone;

public class AlarmInfoView extends RelativeLayout {

    private ViewGroup mCardView;
    private RelativeLayout mContentLayout;
    private HwTextView mTitleText;
    private ImageView mTitleIcon;
    private ImageView mContentIcon;
    private HwTextView mContentText;
    private HwTextView mSourceText;

    public AlarmInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A value of 1 removes all padding. Any other value sets only a 10dp bottom padding. Both
     * replace the top padding the widget style sets in onFinishInflate.
     */
    public void setContentPadding(int padding) {
        if (mContentLayout == null) {
            return;
        }
        if (padding == 1) {
            mContentLayout.setPadding(0, 0, 0, 0);
        } else {
            mContentLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(
                    R.dimen.dimen_10dp));
        }
    }

    /**
     * The listener goes on the card container, not on this view.
     */
    public void setCardTouchListener(AdTouchListener listener) {
        if (mCardView != null) {
            mCardView.setOnTouchListener(listener);
        }
    }

    /**
     * bind Alarm
     */
    public void bindAlarm(WeatherInfo info) {
        // info itself must be non-null, because its alarm list is read before any check.
        if (info.mWeatherAlarms == null || info.mWeatherAlarms.isEmpty() || getContext() == null) {
            Logger2.error("AlarmInfoView", "setContent fail");
            return;
        }
        // The alarm and its title come from the helpers; a null alarm stops binding with the texts
        // unchanged.
        WeatherAlarm weatherAlarm = WeatherInfoUtils.getFirstAlarm(info);
        String title = WeatherInfoUtils.getAlarmTitle(getContext(), info);
        int iconId = 0;
        if (weatherAlarm == null) {
            Logger2.error("AlarmInfoView", "setContent fail,weatherAlarm is null");
            return;
        }
        // When no title is found, it is built from the type name followed directly by the level
        // name, inserted into the alarm_name string.
        if (TextUtils.isEmpty(title)) {
            Logger2.error("AlarmInfoView", "setContent fail,title is null");
            title = getContext().getString(R.string.alarm_name,
                    weatherAlarm.mAlarmTypeName + weatherAlarm.mLevelName);
        }
        if (mTitleText != null) {
            mTitleText.setText(title);
        }
        if (mContentText != null) {
            mContentText.setText(weatherAlarm.mAlarmContent);
        }
        if (mSourceText != null) {
            // The source line appears only for a valid source string. Otherwise the text is left
            // as it was, which after a rebind can be an earlier alarm's source.
            if (ParseUtils.isValidString(weatherAlarm.mSource)) {
                Context context = getContext();
                String source = weatherAlarm.mSource;
                int formatFlags = DateWeekTimeFormatter.NO_FLAGS;
                DateTextBuilder builder = new DateTextBuilder(getContext());
                builder.setAllDay(true);
                builder.setShowTime(false);
                builder.setShowWeekday(true);
                // The observation time is formatted in the fixed "Asia/Shanghai" zone, not in the
                // device zone, as a full date with weekday and no time. The source and the date
                // are joined by a space.
                builder.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                builder.setTimeMillis(weatherAlarm.mObservationtime);
                builder.setFullFormat();
                mSourceText.setText(context.getString(R.string.alarm_publish_date,
                        source + " " + builder.build()));
            } else {
                Logger2.error("AlarmInfoView", "weatherAlarm.mSource is invalid");
            }
        }
        if (mCardView == null) {
            Logger2.warn("AlarmInfoView", "mCardView is null");
        } else {
            // The click handler gets this view, the constant 1, the alarm and the whole
            // WeatherInfo.
            mCardView.setOnClickListener(
                    new CardClickHandler(this, 1, weatherAlarm, info));
        }

        // iconId 0 means the type had no icon of its own, since resource ids are never 0. Types 1
        // to 14, 18 and 27 each have a dedicated drawable.
        if (mContentIcon != null) {
            switch (weatherAlarm.mAlarmType) {
                case 1:
                    iconId = R.drawable.ic_typhoon;
                    break;
                case 2:
                    iconId = R.drawable.ic_rainstorm;
                    break;
                case 3:
                    iconId = R.drawable.ic_snow;
                    break;
                case 4:
                    iconId = R.drawable.ic_cold_wave;
                    break;
                case 5:
                    iconId = R.drawable.ic_wind;
                    break;
                case 6:
                    iconId = R.drawable.ic_sandstorm;
                    break;
                case 7:
                    iconId = R.drawable.ic_high_temperature;
                    break;
                case 8:
                    iconId = R.drawable.ic_drought;
                    break;
                case 9:
                    iconId = R.drawable.ic_thunder;
                    break;
                case 10:
                    iconId = R.drawable.ic_hail;
                    break;
                case 11:
                    iconId = R.drawable.ic_frost;
                    break;
                case 12:
                    iconId = R.drawable.ic_fog;
                    break;
                case 13:
                    iconId = R.drawable.ic_haze;
                    break;
                case 14:
                    iconId = R.drawable.ic_icy_roads;
                    break;
                case 18:
                    iconId = R.drawable.ic_forest_fire_insurance;
                    break;
                case 27:
                    iconId = R.drawable.ic_thunderstorm;
                    break;
                default:
                    break;
            }
            // Other types fall back to the level colour: 1 blue, 2 yellow, 3 orange, 4 red,
            // anything else unknown. For example, type 15 with level 3 shows the orange alert.
            if (iconId == 0) {
                switch (weatherAlarm.mLevel) {
                    case 1:
                        iconId = R.drawable.ic_blue_alert;
                        break;
                    case 2:
                        iconId = R.drawable.ic_yellow_alert;
                        break;
                    case 3:
                        iconId = R.drawable.ic_orange_alert;
                        break;
                    case 4:
                        iconId = R.drawable.ic_red_alert;
                        break;
                    default:
                        iconId = R.drawable.ic_unknown_weather;
                        break;
                }
            }
            mContentIcon.setImageResource(iconId);
        }
    }

    /**
     * Only when orientation adjustment is on, the content gets 2 lines in landscape and 3 in
     * portrait; otherwise the count set earlier stays.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppConfig2.getInstance().needsOrientationAdjust() && AppConfig2.getInstance().isLandscape()) {
            mContentText.setLines(2);
        } else if (AppConfig2.getInstance().needsOrientationAdjust() && !AppConfig2.getInstance().isLandscape()) {
            mContentText.setLines(3);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCardView = findViewById(R.id.alarm_info_card_layout);
        mContentLayout = findViewById(R.id.alarm_info_content_layout);
        mTitleText = findViewById(R.id.alarm_info_title_tv);
        mTitleIcon = findViewById(R.id.alarm_info_title_iv);
        mContentIcon = findViewById(R.id.alarm_info_content_iv);
        mContentText = findViewById(R.id.alarm_info_content_tv);
        mSourceText = findViewById(R.id.alarm_info_source_tv);
        // Three content lines are applied here independently of the widget style check below.
        if (AppConfig2.getInstance().useThreeLines()) {
            mContentText.setLines(3);
        }
        if (AppConfig2.getInstance().useWidgetStyle()) {
            if (mTitleIcon != null) {
                // The title icon becomes 14dp square. Width uses the rounded pixel size and height
                // the truncated offset of the same dimension.
                mTitleIcon.getLayoutParams().width = getResources().getDimensionPixelSize(
                        R.dimen.dimen_14dp);
                mTitleIcon.getLayoutParams().height = getResources().getDimensionPixelOffset(
                        R.dimen.dimen_14dp);
            }
            if (mTitleText != null) {
                mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.widget_textSizeBody3));
            }
            if (mContentText != null) {
                mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.widget_textSizeCaption));
                mContentText.setTextColor(getResources().getColor(R.color.textColorPrimaryInverse));
                // The content text is taken out of the centre and placed below the title icon with
                // a 24dp top margin. This only happens when the parent really supplies
                // RelativeLayout parameters.
                ViewGroup.LayoutParams params = mContentText.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.alarm_info_title_iv);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(
                            R.dimen.dimen_24dp);
                }
            }
            if (mSourceText != null) {
                mSourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.widget_textSizeCaption));
            }
            if (mContentLayout != null) {
                mContentLayout.setPadding(0, getResources().getDimensionPixelSize(
                        R.dimen.dimen_10dp), 0, 0);
            }
            // The content icon is hidden but still resized to 40dp and moved below the title icon,
            // so its placement is ready if it is shown again.
            if (mContentIcon != null) {
                mContentIcon.setVisibility(View.GONE);
                mContentIcon.getLayoutParams().width = getResources().getDimensionPixelSize(
                        R.dimen.dimen_40dp);
                mContentIcon.getLayoutParams().height = getResources().getDimensionPixelSize(
                        R.dimen.dimen_40dp);
                ViewGroup.LayoutParams params = mContentIcon.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.alarm_info_title_iv);
                    layoutParams.topMargin = getResources().getDimensionPixelSize(
                            R.dimen.dimen_12dp);
                }
            }
        }
    }
}
