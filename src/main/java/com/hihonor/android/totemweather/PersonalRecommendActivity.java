/*
 * Shows a settings screen with a location-report switch, a home-page ad switch and an entry that
 * opens the personalized ad management screen. onCreate builds the UI mode, inflates the layout,
 * wires the listeners and restores each switch from stored state. The ad switch card is shown only
 * when ads may be shown, a home ads config exists and the white-list config (or, if that is
 * absent, the cached AD_SWITCH_SHOW config) lists homePageAdSwitch. Switch changes go to two
 * SwitchCheckListener instances, while onHomeAdSwitchOff lazily builds and shows the single
 * confirm dialog kept in the dialog field and onRecommendDialogConfirm checks the ad switch again.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.AdSwitchBean;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class PersonalRecommendActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 个性化推荐管理View
     */
    private View adManagementView;

    /**
     * 定位开关
     */
    private HwSwitch locationSwitch;

    /**
     * 个性化广告开关hwSwitch
     */
    private HwSwitch adSwitch;

    /**
     * 开关确认对话框
     */
    private AlertDialog dialog;

    private final String logTag = "PersonalRecommendActivity";

    /**
     * 获取logTag
     *
     * @return logTag
     */
    public final String getLogTag() {
        return logTag;
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which fails the check below, so such a click does nothing.
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId != null && viewId.intValue() == R.id.setting_personalized_advertising_management) {
            AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_personal_ad_recommend");
            Intent intent = new Intent(this, PersonalADRecommendActivity.class);
            intent.putExtra("is_from_menu", true);
            // A failure to start the management screen is logged instead of escaping the click
            // handler.
            try {
                startActivity(intent);
            } catch (Exception e) {
                Logger2.error(logTag, LogUtils.concat("start PersonalADRecommend ", e.getMessage()));
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The full-screen mode, with the toolbar as the rounded-corner target, is built and stored
        // before super.onCreate and setContentView; the same compat object later supplies the
        // settings background.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        // 设置模式和圆角衣蛾配置
        builder.setListener(UikitModeType.MODE_FULLSCREEN);
        builder.setCornerRadius(R.id.tool_bar);
        builder.setCancelable();
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_personalized_recommendations);
        HwToolbar toolbar = findViewById(R.id.tool_bar);
        AnalyticsUtils.reportExposureEvent(getLocalClassName());
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        // The toolbar acts as the action bar: an up arrow is shown and the home icon is hidden; a
        // null action bar skips this.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        ViewStyle mUikitModeCompat = getMUikitModeCompat();
        if (mUikitModeCompat != null) {
            mUikitModeCompat.setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.color.settings_background_color));
        }
        adManagementView = findViewById(R.id.setting_personalized_advertising_management);
        if (adManagementView != null) {
            adManagementView.setOnClickListener(this);
        }
        // 侧边边距适配
        AppUtils.sidePaddingAdapter(findViewById(R.id.setting_view));
        // 设置控件显示
        HnListCardLayout locationCardLayout = findViewById(R.id.card_layout_location_switch);
        if (null != locationCardLayout) {
            locationCardLayout.setVisibility(View.VISIBLE);
        }

        // The listener is attached before the initial state is applied, so if the stored value
        // turns the switch on, the listener also sees that change.
        locationSwitch = findViewById(R.id.personal_location_switch);
        if (null != locationSwitch) {
            locationSwitch.setOnCheckedChangeListener(locationSwitchListener);
        }
        if (null != locationSwitch) {
            // The switch is checked only when the stored location_report_switch state reads
            // exactly 1; any other value leaves it off.
            locationSwitch.setChecked(WeatherSettings.getStateInfoFromSettings(
                    AppContext.getContext(), 1, "location_report_switch") == 1);
        }

        HnListCardLayout adCardLayout =  findViewById(R.id.card_layout_ad_switch);
        // Stays false unless both ad gates pass. For example, a white config whose showItem is
        // ["homePageAdSwitch"] gives true. With no usable white config, the cached AD_SWITCH_SHOW
        // value decides, and a null or empty showItem there keeps false.
        boolean showAdSwitch = false;
        if (AdSettings.canShowAds()
                && ConfigDataHelper.hasHomeAdsConfig()) {
            WhiteConfigBean config = Preconditions.getWhiteConfigAdSwitch();
            if (config != null && config.getConfigValue() != null && config.getConfigValue().showItem != null) {
                showAdSwitch = config.getConfigValue().showItem.contains("homePageAdSwitch");
            } else {
                AdSwitchBean cachedConfig = (AdSwitchBean) ConfigDataHelper.getConfigValue(AdSwitchBean.class, "AD_SWITCH_SHOW");
                if (cachedConfig != null && cachedConfig.showItem != null && !cachedConfig.showItem.isEmpty()) {
                    showAdSwitch = cachedConfig.showItem.contains("homePageAdSwitch");
                }
            }
        }
        if (showAdSwitch) {
            if (null != adCardLayout) {
                adCardLayout.setVisibility(View.VISIBLE);
            }
            // The feature-toggle event is reported only when the card is actually shown.
            AnalyticsUtils.reportFeatureToggle(0, "homePageAdSwitch");
        } else if (null != adCardLayout) {
            adCardLayout.setVisibility(View.GONE);
        }

        adSwitch = findViewById(R.id.personal_ad_switch);
        // A missing key defaults to 1, so the ad switch starts on unless another status was
        // stored.
        int adSwitchStatus = EventTracker.store.getInt("mmkv_home_ad_switch_status", 1);
        if (null != adSwitch) {
            adSwitch.setChecked(adSwitchStatus == 1);
        }
        // The listener is attached after the stored state is applied, so restoring that state does
        // not reach adSwitchListener.
        if (null != adSwitch) {
            adSwitch.setOnCheckedChangeListener(adSwitchListener);
        }
    }

    /**
     * 广告开关监听
     */
    private final SwitchCheckListener adSwitchListener = new SwitchCheckListener(this, 0);

    /**
     * Static and given the activity explicitly. The dialog is created on the first call and reused
     * afterwards, and it is shown only when not already showing, so repeated calls never stack
     * dialogs.
     */
    public static final void onHomeAdSwitchOff(PersonalRecommendActivity activity) {
        if (activity.dialog == null) {
            activity.dialog = AppContext.createConfirmDialog(activity,
                R.string.close_hot_recommendations,
                R.string.hot_recommendations_message,
                    new ActivityClickListener(activity, 0), new DialogClickListener5(3));
        }
        Dialog dialog = activity.dialog;
        if (dialog != null && !dialog.isShowing()) {
            Dialog dialog2 = activity.dialog;
            if (dialog2 != null) {
                dialog2.show();
            }
        }
    }

    public static void onRecommendDialogConfirm(PersonalRecommendActivity activity) {
        // A null ad switch (view absent from the layout) is ignored.
        if (null != activity.adSwitch) {
            activity.adSwitch.setChecked(true);
        }
    }

    /**
     * 定位开关监听
     */
    private final SwitchCheckListener locationSwitchListener = new SwitchCheckListener(this, 1);
}
