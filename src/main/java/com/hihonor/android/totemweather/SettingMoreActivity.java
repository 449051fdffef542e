/*
 * Settings screen with a personalized-ad switch. The switch card is shown only when the device
 * config supports it, and the switch starts from a stored status int where 1 means on. A single
 * checked-change listener is attached to the switch. The static helpers take the activity as an
 * argument and read its private fields, so they rely on onCreate having run first. checkSwitch
 * turns the switch back on, and showCloseAdDialog builds a confirmation dialog once and reuses it
 * on later calls.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

public final class SettingMoreActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    private HwSwitch mPersonalAdSwitch;
    private AlertDialog mCloseAdDialog;
    /**
     * One listener instance, built with this activity and the int 2, serves the switch for the
     * activity's whole lifetime.
     */
    private final CheckedChangeListener2 mCheckedChangeListener = new CheckedChangeListener2(this, 2);

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        // The mode compat object is built and installed before super.onCreate runs.
        // getMUikitModeCompat later reads it back to set the page background.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_FULLSCREEN);
        builder.setCornerRadius(R.id.tool_bar);
        builder.setCancelable();
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_more);
        HwToolbar hwToolbar = findViewById(R.id.tool_bar);
        AnalyticsUtils.reportExposureEvent(getLocalClassName());
        setActionBar(hwToolbar);

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            // 使能返回功能
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }

        ViewStyle style = getMUikitModeCompat();
        if (null != style) {
            style.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.settings_background_color));
        }

        LinearLayout settingCommonLayout = findViewById(R.id.setting_view);
        AppUtils.sidePaddingAdapter(settingCommonLayout);

        HnListCardLayout cardAdSwitch = findViewById(R.id.card_layout_ad_switch);
        // When the feature is unsupported the card is hidden, but the switch below is still looked
        // up and seeded. The feature toggle is reported only in the supported case.
        if (DeviceConfig.isAdSwitchSupported()) {
            if (null != cardAdSwitch) {
                cardAdSwitch.setVisibility(View.VISIBLE);
            }
            AnalyticsUtils.reportFeatureToggle(2, "secondPageAdSwitch");
        } else {
            if (null != cardAdSwitch) {
                cardAdSwitch.setVisibility(View.GONE);
            }
        }
        mPersonalAdSwitch = findViewById(R.id.personal_ad_switch);
        // A stored 1 means checked and any other value, e.g. 0, leaves the switch off. A missing
        // key defaults to 1, so the switch starts on.
        int status = EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 1);
        if (null != mPersonalAdSwitch) {
            mPersonalAdSwitch.setChecked(status == 1);
        }
        if (null != mPersonalAdSwitch) {
            // The listener is attached after setChecked, so seeding the initial state does not
            // notify it.
            mPersonalAdSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Turns the switch on. If it was off, the change also reaches the attached listener. It does
     * nothing when the layout had no switch.
     */
    public static void checkSwitch(SettingMoreActivity activity) {
        HwSwitch hwSwitch = activity.mPersonalAdSwitch;
        if (null != hwSwitch) {
            hwSwitch.setChecked(true);
        }
    }

    /**
     * The dialog is created on the first call and kept in the activity so later calls reuse it. If
     * creation returns null it counts as showing, so nothing is shown, and a dialog already on
     * screen is not shown a second time.
     */
    public static final void showCloseAdDialog(SettingMoreActivity activity) {
        boolean isShowing;
        if (activity.mCloseAdDialog == null) {
            activity.mCloseAdDialog = AppContext.createAlertDialog(activity, R.string.close_second_ad,
                R.string.send_ad_message, new ActivityClickListener(activity, 1),
                new DialogClickListener5(4));
        }

        if (activity.mCloseAdDialog != null) {
            isShowing = activity.mCloseAdDialog.isShowing();
        } else {
            isShowing = true;
        }

        if ((!isShowing) && (null != activity.mCloseAdDialog)) {
            activity.mCloseAdDialog.show();
        }
    }
}
