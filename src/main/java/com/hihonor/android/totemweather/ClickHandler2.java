/*
 * Handles clicks for two screens, chosen by the type passed in. Type 0 treats the activity as a
 * FeedbackActivity and runs the feedback submit flow; any other type treats it as a
 * WeatherSettingActivity and routes by the clicked view's id to one of its sub-pages. The activity
 * is cast without a check, so a mismatched type and activity fail with ClassCastException on
 * click. Every settings branch except the enhanced service entry records an analytics click, then
 * builds an Intent and starts the target page inside a try block. A failure there is only logged,
 * so the settings page stays open.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

final class ClickHandler2 implements View.OnClickListener {
    /**
     * 0 selects the feedback flow; every other value selects settings routing by view id.
     */
    public final int type;
    final BaseFragmentActivity activity;

    public ClickHandler2(BaseFragmentActivity baseFragmentActivity, int i) {
        this.type = i;
        this.activity = baseFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        BaseFragmentActivity baseFragmentActivity = this.activity;
        switch (i) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) baseFragmentActivity;

                // Both reports are sent before the network check, so they go out even when
                // submission then fails with the offline toast.
                Preconditions.reportDefaultEvent(72, feedbackActivity.getApplicationContext());

                // This is a second, separate analytics event, submitted in the background with the
                // common params attached.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("8007000010");
                AnalyticsEvent eventWithParams = analyticsEvent.withCommonParams();
                eventWithParams.submitInBackground();

                // When isNetworkOnline returns false, only the failure toast is shown and the
                // feedback page stays open.
                if (!BuildersKt.isNetworkOnline(feedbackActivity)) {
                    AppUtils.showToast(feedbackActivity, R.string.feedback_failed_toast, 0);
                } else {
                    // When getPrivacyStatus returns true, nothing more happens: no queue
                    // processing, toast, stored time or finish.
                    if (!WeatherSettings.getPrivacyStatus(feedbackActivity.getApplicationContext())) {
                        // The queue is processed before the toast and finish, so finishing the
                        // activity cannot skip it.
                        WeatherServiceAgent.getInstance(feedbackActivity.getApplicationContext()).processQueue();

                        AppUtils.showToast(feedbackActivity, R.string.dialog_user_feedback_toast_new, 1);

                        Context applicationContext = feedbackActivity.getApplicationContext();
                        long currentTimeMillis = System.currentTimeMillis();

                        // Skipped when the application context is null; then no time is stored,
                        // but the activity still finishes.
                        if (applicationContext != null && !TextUtils.isEmpty("last_feed_back_time")) {
                            // apply writes to disk asynchronously, so the click is not blocked on
                            // I/O, while the new value can be read from the in-memory preferences
                            // at once.
                            SharedPreferences.Editor editor = applicationContext.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE).edit();
                            editor.putLong("last_feed_back_time", currentTimeMillis);
                            editor.apply();
                        }

                        // The page finishes only on this success path, so every other outcome
                        // keeps the user on the feedback page.
                        feedbackActivity.finish();
                    }
                }
                break;
            default:
                // Ids not listed here fall to the default case and do nothing.
                switch (view.getId()) {
                    // Every case returns from onClick itself, whether the start succeeds or is
                    // logged, so no branch falls through into the next.
                    case R.id.setting_about: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        // The activity's local class name identifies the page in the click report,
                        // and the second argument names the entry.
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_about");
                        Intent intent = new Intent();
                        intent.setClass(weatherSettingActivity, WeatherAboutActivity.class);
                        // The start is wrapped so that a failing launch is logged, with a prefix
                        // naming the target and the WeatherSettingActivity tag, instead of
                        // crashing the click.
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start WeatherAbout "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_enhanced_service: {
                        // The same page as the privacy page's enhanced service card opens.
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        // is_from_menu is passed as true; unlike the other entries, this one
                        // reports no click event.
                        Intent intent = new Intent(weatherSettingActivity, AdditionalServiceActivity.class);
                        intent.putExtra("is_from_menu", true);
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start EnhancedService "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_information_collected: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_information_collected");
                        // Here the Intent is built inside the try block, so failures while
                        // building it, including fetching the URL from AmsUtils, are also caught
                        // and logged.
                        try {
                            Intent intent = new Intent();
                            intent.setClass(weatherSettingActivity, TermsConditionsNewActivity.class);
                            intent.setFlags(268435456);
                            // The shared terms page receives a title resource, a show-title flag,
                            // an information-collect marker and the user agreement URL as extras.
                            intent.putExtra("title_string_id", R.string.personal_data_collected_list);
                            intent.putExtra("show_title", true);
                            intent.putExtra("fromInformationCollect", true);
                            intent.putExtra("conditions_url", AmsUtils.getUserAgreementUrl(weatherSettingActivity));
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start InformationCollected "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_information_shared: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_information_shared");
                        try {
                            Intent intent = new Intent();
                            intent.setClass(weatherSettingActivity, TermsConditionsNewActivity.class);
                            intent.setFlags(268435456);
                            intent.putExtra("title_string_id", R.string.personal_data_shared_list);
                            intent.putExtra("show_title", true);
                            // Same terms page as the collected list, but with the shared-list
                            // title, the privacy statement URL and no fromInformationCollect
                            // extra.
                            intent.putExtra("conditions_url", AmsUtils.getPrivacyStatementUrl(weatherSettingActivity));
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start InformationShared "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_location_service: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        // This entry submits its own analytics event in the background before the
                        // usual click report.
                        new AnalyticsEvent("800701010001").withCommonParams().submitInBackground();
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_location");
                        Intent intent = new Intent();
                        intent.setClass(weatherSettingActivity, LocationSettingActivity.class);
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start LocationSetting "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_privacy_manage: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_privacy_manage");
                        Intent intent = new Intent();
                        intent.setClass(weatherSettingActivity, PrivacyManageActivity.class);
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start PrivacyManageSetting "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_service_model: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        // The reported entry name, setting_service_mode, differs from the view id
                        // name setting_service_model.
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_service_mode");
                        Intent intent = new Intent();
                        intent.setClass(weatherSettingActivity, ServiceModelActivity.class);
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start ServiceModel "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    case R.id.setting_weather_notice: {
                        WeatherSettingActivity weatherSettingActivity = (WeatherSettingActivity) baseFragmentActivity;
                        int flag = WeatherSettingActivity.DEFAULT_FLAG;
                        AnalyticsUtils.reportClickEvent(weatherSettingActivity.getLocalClassName(), "setting_notice");
                        Intent intent = new Intent();
                        intent.setClass(weatherSettingActivity, NoticeSettingActivity.class);
                        try {
                            weatherSettingActivity.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            CommonHelper.logExceptionMessage(e, new StringBuilder("start NoticeSetting "), "WeatherSettingActivity");
                            return;
                        }
                    }
                    default:
                        return;
                }
        }
    }
}
