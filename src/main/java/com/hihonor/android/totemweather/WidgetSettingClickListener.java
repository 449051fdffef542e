package com.hihonor.android.totemweather;

public final class WidgetSettingClickListener implements IntDispatcher {

    public final int type;

    public final WidgetSettingActivity activity;

    public WidgetSettingClickListener(WidgetSettingActivity widgetSettingActivity, int i11) {
        this.type = i11;
        this.activity = widgetSettingActivity;
    }

    /**
     * Type 0 stores the full service dialog's result as the privacy status. Every other type (the
     * agreement dialog's Agree) turns the location switch on.
     */
    @Override
    public final void dispatch(int i11) {
        int i12 = this.type;
        WidgetSettingActivity widgetSettingActivity = this.activity;
        switch (i12) {
            case 0:
                int i13 = WidgetSettingActivity.DEFAULT_VALUE;
                widgetSettingActivity.getClass();
                WeatherSettings.savePrivacyStatus(i11, widgetSettingActivity);
                break;
            default:
                WidgetSettingActivity.enableLocationSwitch(widgetSettingActivity, i11);
                break;
        }
    }
}
