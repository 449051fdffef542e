package com.hihonor.android.totemweather;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

/**
 * UI-kit mode of a page, built by {@link UikitModeBuilder#build()}: picks the delegate for the
 * builder's {@link UikitModeType} and forwards the host activity's create, configuration and
 * content calls to it.
 */
public final class ViewStyle {
    private final Activity activity;
    private final AdViewBase delegate;

    public ViewStyle(UikitModeBuilder builder, Activity activity) {
        Preconditions.checkParameterNotNull(builder, "builder");
        Preconditions.checkParameterNotNull(activity, "activity");
        this.activity = activity;
        // Only the blur mode lays the page into the blur pattern; fullscreen and transparent pages
        // draw their own content under the system bars.
        if (builder.getListener() == UikitModeType.MODE_BLUR) {
            this.delegate = new BlurActivityDelegate(activity, builder);
        } else {
            this.delegate = new TransparentUikitMode(activity, builder);
        }
    }

    /**
     * Runs before the activity's super.onCreate, while window features may still be requested.
     */
    public void onPreCreate() {
        delegate.release();
    }

    public void onPostCreate() {
        delegate.bind();
    }

    public void onPreConfigurationChanged() {
        delegate.start();
    }

    public void onPostConfigurationChanged() {
        delegate.stop();
    }

    /**
     * Lets the delegate place the layout; the host's own setContentView must not run as well.
     */
    public void setContentView(int layoutResId) {
        delegate.onStateChange(layoutResId);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (!WeatherUtils.isActivityValid(activity)) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }

    public void setBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Links the scroll view to the blur pattern; pages in the other modes have no pattern to bind.
     */
    public void bindScrollView(HwScrollView scrollView) {
        if (delegate instanceof BlurActivityDelegate) {
            ((BlurActivityDelegate) delegate).bindScrollView(scrollView);
        }
    }

    /**
     * Keeps the page's root view clear of the system bars the page draws under: the view takes
     * the window insets as its padding. findViewById may hand in null; that is skipped.
     */
    public void applyToView(View view) {
        if (view == null) {
            return;
        }
        view.setFitsSystemWindows(true);
        view.requestApplyInsets();
    }
}
