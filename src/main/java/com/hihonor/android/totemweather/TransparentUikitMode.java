/*
 * Applies a builder's full-screen and system-bar style to an activity, each step only while the
 * activity is still valid. start and stop run the same steps, so the style is reapplied on both;
 * release asks for a window without a title and lays out full screen, and onStateChange forwards a
 * layout to the owner's superSetContentView. bind does nothing.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public final class TransparentUikitMode extends AdViewBase {
    private final Activity onPrepare;
    private final UikitModeBuilder builder;

    public TransparentUikitMode(Activity activity, UikitModeBuilder viewStyleBuilder) {
        super(activity, viewStyleBuilder);
        Preconditions.checkParameterNotNull(activity, "activity");
        Preconditions.checkParameterNotNull(viewStyleBuilder, "builder");
        this.onPrepare = activity;
        this.builder = viewStyleBuilder;
    }

    @Override
    public final void bind() {}

    @Override
    public final void start() {
        Activity onPrepare = this.onPrepare;
        if (WeatherUtils.isActivityValid(onPrepare)) {
            UikitModeBuilder mUikitModeBuilder = this.builder;
            WeatherUtils.applyFullscreenFlag(onPrepare, mUikitModeBuilder);
            boolean isVisible = mUikitModeBuilder.isVisible();
            MaskMode sysUiMode = mUikitModeBuilder.getMode();
            // The builder's colors are resource ids; settings_background_color stands for no color
            // and is passed as 0, any other id is resolved to its color value. Example: a primary
            // id equal to settings_background_color yields 0, while a status bar id of another
            // color yields that color.
            int primaryColor = mUikitModeBuilder.getPrimaryColor();
            int primaryColor2 = 0;
            if (primaryColor != R.color.settings_background_color) {
                primaryColor = ContextCompat.getColor(onPrepare, mUikitModeBuilder.getPrimaryColor());
            } else {
                primaryColor = 0;
            }
            if (mUikitModeBuilder.getStatusBarColor() != R.color.settings_background_color) {
                primaryColor2 = ContextCompat.getColor(onPrepare, mUikitModeBuilder.getStatusBarColor());
            }
            WeatherUtils.applySystemBarStyle(onPrepare, isVisible, sysUiMode, primaryColor, primaryColor2);
        }
    }

    @Override
    public final void stop() {
        Activity onPrepare = this.onPrepare;
        if (WeatherUtils.isActivityValid(onPrepare)) {
            UikitModeBuilder mUikitModeBuilder = this.builder;
            WeatherUtils.applyFullscreenFlag(onPrepare, mUikitModeBuilder);
            boolean isVisible = mUikitModeBuilder.isVisible();
            MaskMode sysUiMode = mUikitModeBuilder.getMode();
            int primaryColor = mUikitModeBuilder.getPrimaryColor();
            int primaryColor2 = 0;
            if (primaryColor != R.color.settings_background_color) {
                primaryColor = ContextCompat.getColor(onPrepare, mUikitModeBuilder.getPrimaryColor());
            } else {
                primaryColor = 0;
            }
            if (mUikitModeBuilder.getStatusBarColor() != R.color.settings_background_color) {
                primaryColor2 = ContextCompat.getColor(onPrepare, mUikitModeBuilder.getStatusBarColor());
            }
            WeatherUtils.applySystemBarStyle(onPrepare, isVisible, sysUiMode, primaryColor, primaryColor2);
        }
    }

    @Override
    public final void release() {
        Activity onPrepare = this.onPrepare;
        if (WeatherUtils.isActivityValid(onPrepare)) {
            // Feature 1 is the platform's FEATURE_NO_TITLE; requestWindowFeature must run before
            // the content view is set, or the platform throws.
            onPrepare.requestWindowFeature(1);
            WeatherUtils.applyLayoutInFullscreen(onPrepare);
        }
    }

    @Override // com.hihonor.android.totemweather.AdViewBase
    public final void onStateChange(int i) {
        if (WeatherUtils.isActivityValid(this.onPrepare)) {
            // Any error from the owner is logged with its message and not rethrown; a null owner
            // is skipped.
            try {
                KeyboardHeightListener obMax = super.getOwner();
                if (obMax != null) {
                    obMax.superSetContentView(i);
                }
            } catch (Throwable th) {
                LogUtils.logInfoConcat("setContentView error : ", th.getMessage(), "TransparentUikitModer");
            }
        }
    }
}
