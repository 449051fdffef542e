/*
 * Callback contract with separate notifications for cancel, failure and completion, none carrying
 * data.
 */
package com.hihonor.android.totemweather;

public interface WeatherCallback4 {
    void onCancel();

    void onFailure();

    void onComplete();
}
