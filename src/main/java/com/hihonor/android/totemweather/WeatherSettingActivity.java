/*
 * Sets up the settings screen. The blur UI mode is configured and stored before super.onCreate,
 * then the setting layout is inflated and its toolbar becomes the action bar with an up arrow.
 * Eight setting rows are bound by id and share a single click listener, and the scroll view is
 * bound to the UI mode object when one exists.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public class WeatherSettingActivity extends BaseFragmentActivity {
    public static final int DEFAULT_FLAG = 0;

    private View locationServiceView;

    private View weatherNoticeView;

    private View informationSharedView;

    private View informationCollectedView;

    private View privacyManageView;

    private View enhancedServiceView;

    private View serviceModelView;

    private View aboutView;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        UikitModeBuilder uikitModeBuilder = new UikitModeBuilder(this);
        uikitModeBuilder.setListener(UikitModeType.MODE_BLUR);
        uikitModeBuilder.setCancelable();
        uikitModeBuilder.setCardColor(getColor(R.color.settings_background_color));
        uikitModeBuilder.setSecondaryColor(getColor(R.color.settings_background_color));
        // The toolbar id is passed for both the corner radius and the top margin, tying both to
        // the toolbar view.
        uikitModeBuilder.setCornerRadius(R.id.setting_tool_bar);
        uikitModeBuilder.setMarginTop(R.id.setting_tool_bar);
        setMUikitModeCompat(uikitModeBuilder.build());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        HwToolbar mToolbar = findViewById(R.id.setting_tool_bar);
        HwScrollView hwScrollView = findViewById(R.id.setting_scroll_view);
        // The toolbar stands in for the window action bar; the home icon is hidden while the up
        // arrow stays.
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        this.enhancedServiceView = findViewById(R.id.setting_enhanced_service);
        this.informationCollectedView = findViewById(R.id.setting_information_collected);
        this.informationSharedView = findViewById(R.id.setting_information_shared);
        this.locationServiceView = findViewById(R.id.setting_location_service);
        this.privacyManageView = findViewById(R.id.setting_privacy_manage);
        this.serviceModelView = findViewById(R.id.setting_service_model);
        this.weatherNoticeView = findViewById(R.id.setting_weather_notice);
        this.aboutView = findViewById(R.id.setting_about);
        // A row missing from the layout is skipped rather than causing a failure.
        View view = this.enhancedServiceView;
        if (view != null) {
            view.setOnClickListener(this.clickListener);
        }
        View view2 = this.informationCollectedView;
        if (view2 != null) {
            view2.setOnClickListener(this.clickListener);
        }
        View view3 = this.informationSharedView;
        if (view3 != null) {
            view3.setOnClickListener(this.clickListener);
        }
        View view4 = this.locationServiceView;
        if (view4 != null) {
            view4.setOnClickListener(this.clickListener);
        }
        View view5 = this.privacyManageView;
        if (view5 != null) {
            view5.setOnClickListener(this.clickListener);
        }
        View view6 = this.serviceModelView;
        if (view6 != null) {
            view6.setOnClickListener(this.clickListener);
        }
        View view7 = this.weatherNoticeView;
        if (view7 != null) {
            view7.setOnClickListener(this.clickListener);
        }
        View view8 = this.aboutView;
        if (view8 != null) {
            view8.setOnClickListener(this.clickListener);
        }
        // Binding the scroll view is skipped when no UI mode object was stored.
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().bindScrollView(hwScrollView);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Logger2.debug("WeatherSettingActivity", "onResume");
    }

    /**
     * Field initialisers run before onCreate, so this listener already exists when the rows are
     * bound there; all eight rows share this one instance, built with this activity and the value
     * 1.
     */
    private View.OnClickListener clickListener = new ClickHandler2(this, 1);
}
