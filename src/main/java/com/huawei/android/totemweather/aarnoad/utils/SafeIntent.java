/*
 * Wraps an intent by copying it through Intent's copy constructor. Four extra getters catch any
 * RuntimeException from the superclass, log only the exception's class name, and return the
 * caller's default, or null where there is none.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

/**
 * Intent copy whose extra getters answer the default instead of throwing when the extras cannot
 * be unparcelled (a bad or foreign Parcelable sent by another app).
 */
public class SafeIntent extends Intent {
    private static final String TAG = "SafeIntent";

    public SafeIntent(Intent intent) {
        // A null argument becomes an empty Intent, so the copy has no action and no extras.
        super(intent == null ? new Intent() : intent);
    }

    @Override
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (RuntimeException e) {
            // Only the exception class is logged, so the extra's name and value never reach the
            // log.
            HwLog.error(TAG, "getStringExtra " + e.getClass().getSimpleName());
            return null;
        }
    }

    @Override
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            HwLog.error(TAG, "getBooleanExtra " + e.getClass().getSimpleName());
            return defaultValue;
        }
    }

    @Override
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (RuntimeException e) {
            HwLog.error(TAG, "getIntExtra " + e.getClass().getSimpleName());
            return defaultValue;
        }
    }

    @Override
    public Bundle getExtras() {
        try {
            return super.getExtras();
        } catch (RuntimeException e) {
            HwLog.error(TAG, "getExtras " + e.getClass().getSimpleName());
            // Null is also what Intent.getExtras returns when there are no extras, so callers
            // already handle it.
            return null;
        }
    }
}
