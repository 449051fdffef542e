/*
 * Hands a permission result code, together with the owning activity, to
 * WeatherSettings.savePrivacyStatus.
 */
package com.hihonor.android.totemweather;

public final class PermissionResultHandler implements IntDispatcher {
    public final int kind;
    public final WeatherBackgroundActivity activity;

    public PermissionResultHandler(WeatherBackgroundActivity weatherBackgroundActivity, int i) {
        this.kind = i;
        this.activity = weatherBackgroundActivity;
    }

    @Override // com.hihonor.android.totemweather.IntDispatcher
    public final void dispatch(int i) {
        // Both branches run the same steps and save the status for the given int, so kind does not
        // change the outcome.
        switch (this.kind) {
            case 0:
                // The constant read is never used; getClass() throws if activity is null, and then
                // the save does not run.
                int i2 = WeatherBackgroundActivity.CODE_REQUEST_PERMISSION_BY_HW;
                this.activity.getClass();
                WeatherSettings.savePrivacyStatus(i, this.activity);
                return;
            default:
                int i3 = WeatherBackgroundActivity.CODE_REQUEST_PERMISSION_BY_HW;
                this.activity.getClass();
                WeatherSettings.savePrivacyStatus(i, this.activity);
                return;
        }
    }
}
