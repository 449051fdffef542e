/*
 * Shows the weather notification settings screen: each row reports whether one notification
 * channel is on and, when tapped, opens the system settings page for that channel. onCreate sets
 * up the UI mode helper, the toolbar and the views, and registers this activity as click listener
 * on every row. onResume then reads the channel state string from NotificationFactory and labels
 * and recolors the rows through setItemsEnabled. Because the state is read in onResume, coming
 * back from a system settings page refreshes the labels. The top row either opens the system page
 * covering all channels or asks for the notification permission.
 */
package com.hihonor.android.totemweather;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 天气通知设置页面
 *
 */
public class NoticeSettingActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    private static final String TAG = "NoticeSettingActivity";

    /**
     * Banner shown while the global notification flag is off and hidden while it is on; only
     * setItemsEnabled changes it.
     */
    private LinearLayout mNoPermissionLayout;
    private HwTextView mShortTermTitle;
    private HwTextView mShortTermContent;
    private HwTextView mShortStatus;
    private HwTextView mForecastTitle;
    private HwTextView mForecastContent;
    private HwTextView mForecastStatus;
    private HwTextView mWarningTitle;
    private HwTextView mWarningContent;
    private HwTextView mWarningStatus;
    private HwTextView mFeedTitle;
    private HwTextView mFeedContent;
    private HwTextView mFeedStatus;
    private HwTextView mAllergyTitle;
    private HwTextView mAllergyContent;
    private HwTextView mAllergyStatus;
    /**
     * Tappable channel rows; setItemsEnabled turns their clickability off while notifications are
     * globally off, so a tap on them then does not reach onClick.
     */
    private LinearLayout mShortStatusLayout;
    private LinearLayout mForecastLayout;
    private LinearLayout mWarningLayout;
    private LinearLayout mFeedLayout;
    private LinearLayout mAllergyLayout;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // The UI mode helper is built and stored before super.onCreate runs; at the end of
        // onCreate it is bound to the scroll view only when getMUikitModeCompat returns non-null.
        UikitModeBuilder uikitModeBuilder = new UikitModeBuilder(this);
        uikitModeBuilder.setListener(UikitModeType.MODE_BLUR);
        uikitModeBuilder.setCancelable();
        uikitModeBuilder.setCardColor(getColor(R.color.settings_background_color));
        uikitModeBuilder.setSecondaryColor(getColor(R.color.settings_background_color));
        uikitModeBuilder.setCornerRadius(R.id.tool_bar);
        uikitModeBuilder.setMarginTop(R.id.tool_bar);
        setMUikitModeCompat(uikitModeBuilder.build());
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        setContentView(R.layout.activity_notice_setting);

        setActionBar((HwToolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        // ui init
        mNoPermissionLayout = findViewById(R.id.ll_no_permission);
        // The top row is never passed to setItemsEnabled, so it stays tappable even when
        // notifications are off; it is the way into the permission flow in onClick.
        View mOpenLayout = findViewById(R.id.layout_open);

        mShortTermTitle = findViewById(R.id.tv_short_term_title);
        mShortTermContent = findViewById(R.id.tv_short_term_content);
        mShortStatus = findViewById(R.id.tv_short_status);

        mForecastTitle = findViewById(R.id.tv_forecast_title);
        mForecastContent = findViewById(R.id.tv_forecast_content);
        mForecastStatus = findViewById(R.id.tv_forecast_status);

        mWarningTitle = findViewById(R.id.tv_warning_title);
        mWarningContent = findViewById(R.id.tv_warning_content);
        mWarningStatus = findViewById(R.id.tv_warning_status);

        mFeedTitle = findViewById(R.id.tv_feed_title);
        mFeedContent = findViewById(R.id.tv_feed_content);
        mFeedStatus = findViewById(R.id.tv_feed_status);

        mAllergyTitle = findViewById(R.id.tv_allergy_title);
        mAllergyContent = findViewById(R.id.tv_allergy_content);
        mAllergyStatus = findViewById(R.id.tv_allergy_status);

        mShortStatusLayout = findViewById(R.id.layout_short_status);
        mForecastLayout = findViewById(R.id.layout_forecast_status);
        mWarningLayout = findViewById(R.id.layout_warning_status);
        mFeedLayout = findViewById(R.id.layout_feed_status);
        mAllergyLayout = findViewById(R.id.layout_allergy_status);

        mOpenLayout.setOnClickListener(this);
        mShortStatusLayout.setOnClickListener(this);
        mForecastLayout.setOnClickListener(this);
        mWarningLayout.setOnClickListener(this);
        mFeedLayout.setOnClickListener(this);
        mAllergyLayout.setOnClickListener(this);

        if (null != getMUikitModeCompat()) {
            getMUikitModeCompat().bindScrollView((HwScrollView) findViewById(R.id.setting_scroll_view));
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Logger2.info(TAG, "onResume");
        // The state string is either a single flag or six comma-separated flags; an empty or null
        // result leaves every label and color as the layout defined it.
        String nmsSwitch = NotificationFactory.getInstance().getChannelSwitchState();

        Logger2.info(TAG, "nmsSwitch: " + nmsSwitch);

        if (!TextUtils.isEmpty(nmsSwitch)) {

            // comma separated flags: global, short term, warning, feed, forecast, allergy
            if (nmsSwitch.contains(",")){
                String[] nmsSwitchArray = nmsSwitch.split(",");
                // Any count other than six leaves the rows as they were; for example "1,1" splits
                // into two parts and the method returns here.
                if (nmsSwitchArray.length != 6){
                    return;
                }

                // Index 0 is the global flag and drives the whole screen. A part equal to 1 means
                // on and anything else means off. Example: "1,1,0,1,0,1" hides the banner and
                // shows short term opened, warning closed, feed opened, forecast closed and
                // allergy opened.
                int enabled = AppUtils.stringToInt(0, nmsSwitchArray[0]);
                setItemsEnabled(enabled == 1);

                int shortTemTemEnabled = AppUtils.stringToInt(0, nmsSwitchArray[1]);
                mShortStatus.setText(
                        shortTemTemEnabled == 1 ? R.string.notice_setting_opened
                                : R.string.notice_setting_closed);

                // Forecast is the fifth flag, so it is read from index 4, after warning at 2 and
                // feed at 3.
                int forecastEnabled = AppUtils.stringToInt(0, nmsSwitchArray[4]);
                mForecastStatus.setText(
                        forecastEnabled == 1 ? R.string.notice_setting_opened
                                : R.string.notice_setting_closed);

                int wdlertTemTemEnabled = AppUtils.stringToInt(0, nmsSwitchArray[2]);
                mWarningStatus.setText(
                        wdlertTemTemEnabled == 1 ? R.string.notice_setting_opened
                                : R.string.notice_setting_closed);

                int feedEnabled = AppUtils.stringToInt(0, nmsSwitchArray[3]);
                mFeedStatus.setText(
                        feedEnabled == 1 ? R.string.notice_setting_opened
                                : R.string.notice_setting_closed);

                int allergyEnabled = AppUtils.stringToInt(0, nmsSwitchArray[5]);
                mAllergyStatus.setText(
                        allergyEnabled == 1 ? R.string.notice_setting_opened
                                : R.string.notice_setting_closed);
            } else {
                // A string without commas carries only the global flag, so every channel row is
                // labelled closed whatever its channel's real state; "0" shows the banner and
                // greys all rows.
                int enabled = AppUtils.stringToInt(0, nmsSwitch);
                setItemsEnabled(enabled == 1);
                mShortStatus.setText(R.string.notice_setting_closed);
                mForecastStatus.setText(R.string.notice_setting_closed);
                mWarningStatus.setText(R.string.notice_setting_closed);
                mFeedStatus.setText(R.string.notice_setting_closed);
                mAllergyStatus.setText(R.string.notice_setting_closed);
            }
        }
    }

    /**
     * Switches the five channel rows between an active and a disabled look. On true the banner is
     * hidden, titles use the primary color and content and status use the secondary color. On
     * false all of them use the tertiary color and the rows stop accepting clicks.
     */
    private void setItemsEnabled(final boolean enable) {
        mNoPermissionLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
        mShortTermTitle.setTextColor(enable? getColor(R.color.magic_selector_text_primary)
                : getColor(R.color.magic_selector_text_tertiary));
        mShortTermContent.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));
        mShortStatus.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));

        mForecastTitle.setTextColor(enable? getColor(R.color.magic_selector_text_primary)
                : getColor(R.color.magic_selector_text_tertiary));
        mForecastContent.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));
        mForecastStatus.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));

        mWarningTitle.setTextColor(enable? getColor(R.color.magic_selector_text_primary)
                : getColor(R.color.magic_selector_text_tertiary));
        mWarningContent.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));
        mWarningStatus.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));

        mFeedTitle.setTextColor(enable? getColor(R.color.magic_selector_text_primary)
                : getColor(R.color.magic_selector_text_tertiary));
        mFeedContent.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));
        mFeedStatus.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));

        mAllergyTitle.setTextColor(enable? getColor(R.color.magic_selector_text_primary)
                : getColor(R.color.magic_selector_text_tertiary));
        mAllergyContent.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));
        mAllergyStatus.setTextColor(enable? getColor(R.color.magic_selector_text_secondary)
                : getColor(R.color.magic_selector_text_tertiary));

        mShortStatusLayout.setClickable(enable);
        mForecastLayout.setClickable(enable);
        mWarningLayout.setClickable(enable);
        mFeedLayout.setClickable(enable);
        mAllergyLayout.setClickable(enable);
    }

    /**
     * Opens the system notification page of one channel of this package; channel is the channel
     * id, such as "weather_daily" for forecasts. Any exception from startActivity, for example
     * when no activity handles the action, is logged and this screen stays open.
     */
    private void jumpToChannel(String channel) {
        try{
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            startActivity(intent);
        } catch (Exception e) {
            ExceptionLogger.logWithPrefix(e, new StringBuilder("start jumpToChannel "), TAG);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(final View view) {
        if (view == null) {
            Logger2.error(TAG, "onClick view is null");
            return;
        }

        // Each channel row maps to a fixed channel id and reports its own analytics event before
        // leaving the screen: short term to short_term_weather, forecast to weather_daily, warning
        // to warning_weather and feed to weather_info.
        switch (view.getId()) {
            case R.id.layout_allergy_status:
                // When ConfigDataHelper.isSwitchOn() is true, allergy settings open an in-app screen;
                // otherwise they open the system channel page like the other rows.
                if (ConfigDataHelper.isSwitchOn()) {
                    AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_allergy_card");
                    Intent allergyIntent = new Intent(this, AllergyNoticeSettingActivity.class);
                    try {
                        startActivity(allergyIntent);
                    } catch (Exception e) {
                        ExceptionLogger.logWithPrefix(e, new StringBuilder("start NoticeSetting "), TAG);
                    }
                } else {
                    AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_allergy");
                    jumpToChannel("weather_allergy");
                }
                break;
            case R.id.layout_short_status:
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_short");
                jumpToChannel("short_term_weather");
                break;
            case R.id.layout_forecast_status:
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_forecast");
                jumpToChannel("weather_daily");
                break;
            case R.id.layout_warning_status:
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_warning");
                jumpToChannel("warning_weather");
                break;
            case R.id.layout_feed_status:
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_feed");
                jumpToChannel("weather_info");
                break;
            case R.id.layout_open:
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_notice_switch");
                NotificationFactory.getInstance();
                // shouldShowRequestPermissionRationale is false when the permission is granted,
                // was never requested or was refused for good, so in those cases the page listing
                // all channels is opened instead of a prompt. When it is true, NotificationFactory
                // requests the permission.
                boolean shouldShowRequestPermissionRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                "android.permission.POST_NOTIFICATIONS");
                if (!shouldShowRequestPermissionRationale) {
                    try {
                        // The action and the packageName extra address the device's own
                        // notification settings screen for this app; a failure to start it is only
                        // logged.
                        Intent nmsSetting = new Intent("hihonor.intent.action.NOTIFICATIONALLCHANNELSETTINGS");
                        nmsSetting.putExtra("packageName", getPackageName());
                        startActivity(nmsSetting);
                    } catch (Exception e) {
                        ExceptionLogger.logWithPrefix(e, new StringBuilder("start activity "), TAG);
                    }
                } else {
                    NotificationFactory.requestNotificationPermission(this);
                }
                break;
            default:
                break;
        }
    }
}
