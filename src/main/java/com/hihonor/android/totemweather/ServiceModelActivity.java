/*
 * Settings screen that lets the user choose between service mode 2 (the full radio button) and
 * mode 3 (the basic radio button). onCreate loads the stored privacy status, defaulting to 2, and
 * checks the matching button. The static helpers, called from listener classes, apply a change:
 * they write the statistics state, report the click, save the privacy status, and update both the
 * serviceMode field and the buttons. setCheckedDirect is used each time, so the two buttons are
 * always set as a pair, one on and one off.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.totemweather.view.CustomRadioButton;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public class ServiceModelActivity extends BaseFragmentActivity {

    private static final String TAG = "ServiceModelActivity";

    private CustomRadioButton fullRadioButton;

    private CustomRadioButton basicRadioButton;

    /**
     * Mirrors the stored privacy status. It starts at 2 and is overwritten in onCreate only if
     * both radio buttons exist.
     */
    private int serviceMode = 2;

    /**
     * Acts only on mode 2: the statistics state becomes 1 and the privacy status is saved as 2.
     * Any other value is just logged.
     */
    public static void onServiceModeFull(ServiceModelActivity serviceModelActivity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 2) {
            WeatherSettings.setStateInfoToSettings(AppContext.getContext(), 1, "weather_statistics_service_state");
            AnalyticsUtils.reportClickEvent(serviceModelActivity.getLocalClassName(), "service_dialog_use_full");
            WeatherSettings.savePrivacyStatus(2, serviceModelActivity);
            serviceModelActivity.serviceMode = 2;
            serviceModelActivity.fullRadioButton.setCheckedDirect(true);
            serviceModelActivity.basicRadioButton.setCheckedDirect(false);
        }
    }

    /**
     * Both dialog helpers open dialog 15. They differ only in the position (0 or 1) given to
     * ServiceModelResultListener, which tells its callback which request it answers.
     */
    public static void showServiceModeDialog(ServiceModelActivity serviceModelActivity) {
        FragmentTransactionHelper dialogBuilder = new FragmentTransactionHelper(serviceModelActivity.getFragmentManager());
        dialogBuilder.addDialog(AlertDialogFragment.newInstance(15, new ServiceModelResultListener(serviceModelActivity, 0)));
        dialogBuilder.showNext();
    }

    /**
     * Acts only on mode 3: the statistics state becomes 0 and the privacy status is saved as 3.
     */
    public static void onServiceModeBasic(ServiceModelActivity serviceModelActivity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 3) {
            WeatherSettings.setStateInfoToSettings(AppContext.getContext(), 0, "weather_statistics_service_state");
            AnalyticsUtils.reportClickEvent(serviceModelActivity.getLocalClassName(), "service_dialog_basic_switch");
            WeatherSettings.savePrivacyStatus(3, serviceModelActivity);
            serviceModelActivity.serviceMode = 3;
            serviceModelActivity.fullRadioButton.setCheckedDirect(false);
            serviceModelActivity.basicRadioButton.setCheckedDirect(true);
        }
    }

    /**
     * Package-level accessor so listener classes in this package can read the current mode without
     * a public getter.
     */
    static int getServiceMode(ServiceModelActivity serviceModelActivity) {
        return serviceModelActivity.serviceMode;
    }

    static void showServiceModeConfirmDialog(ServiceModelActivity serviceModelActivity) {
        FragmentTransactionHelper dialogBuilder = new FragmentTransactionHelper(serviceModelActivity.getFragmentManager());
        dialogBuilder.addDialog(AlertDialogFragment.newInstance(15, new ServiceModelResultListener(serviceModelActivity, 1)));
        dialogBuilder.showNext();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The UI mode, with its colors and toolbar-based corner radius and margin, has to be built
        // before super.onCreate, which consumes it.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_BLUR);
        builder.setCancelable();
        builder.setCardColor(getColor(R.color.settings_background_color));
        builder.setSecondaryColor(getColor(R.color.settings_background_color));
        builder.setCornerRadius(R.id.tool_bar);
        builder.setMarginTop(R.id.tool_bar);
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");
        setContentView(R.layout.activity_service_model);
        setActionBar((HwToolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().setBackgroundDrawable(
                ContextCompat.getDrawable(this, R.color.settings_background_color));
            getMUikitModeCompat().bindScrollView((HwScrollView) findViewById(R.id.setting_scroll_view));
        }
        fullRadioButton = (CustomRadioButton) findViewById(R.id.rb_full);
        basicRadioButton = (CustomRadioButton) findViewById(R.id.rb_basic);
        // If either button is missing from the layout, the method returns early: the stored mode
        // is not loaded and no listeners are attached.
        if (fullRadioButton == null || basicRadioButton == null) {
            return;
        }
        serviceMode = WeatherSettings.getPrivacyStatusWithDefault(2, this);
        // Any stored value other than 3, including 1, shows the full option as checked.
        if (serviceMode == 3) {
            fullRadioButton.setCheckedDirect(false);
            basicRadioButton.setCheckedDirect(true);
        } else {
            fullRadioButton.setCheckedDirect(true);
            basicRadioButton.setCheckedDirect(false);
        }

        // A view keeps a single click listener, so the ServiceModeClickListener set on the next
        // line replaces this one on the full button.
        fullRadioButton.setOnClickListener(new ClickListenerAdapter(this, 3));
        fullRadioButton.setOnClickListener(new ServiceModeClickListener(this, 0));
        basicRadioButton.setOnClickListener(new ServiceModeClickListener(this, 1));
    }

}
