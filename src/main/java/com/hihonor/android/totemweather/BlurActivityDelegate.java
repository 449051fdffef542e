/*
 * onStateChange does the setup: it inflates the given layout, has the owner install the blur base
 * layout, moves an optional header view into the top blur area and an optional bottom view into
 * the bottom area, adds what remains as content, and registers itself for the blur and inset
 * callbacks. The four blur callbacks then switch the header container, bottom layout, bottom bar
 * children, status bar and navigation bar between opaque builder colours and transparent. The view
 * fields stay null until onStateChange runs. start and stop reapply the builder's fullscreen and
 * system bar settings, and keyboard and inset heights are forwarded to the owner.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnblurbasepattern.widget.BottomInsetsHeightCallback;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurtoppattern.widget.HnBlurTopPattern;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;

/**
 * Places an activity's content into the blur pattern layout and updates the
 * bar colors when the top or bottom blur is switched on or off.
 */
public final class BlurActivityDelegate extends AdViewBase
        implements HnBlurCallBack, BottomInsetsHeightCallback {

    /**
     * Root of the blur layout, looked up in onStateChange. It receives contentView and the blur
     * callbacks, and bindScrollView needs it set.
     */
    private HnBlurBasePattern blurBasePattern;

    private HnBlurTopPattern blurTopPattern;

    private HnBlurTopContainer blurTopContainer;

    /**
     * Card-colour drawable that topBlurDisabled puts back on contentContainer.
     */
    private ColorDrawable topBackground;

    /**
     * The view whose background follows the top blur. It is the moved header view when the builder
     * is cancelable and a header id is given, and topLayout otherwise.
     */
    private ViewGroup contentContainer;

    private ViewGroup topLayout;

    private View contentView;

    private HwToolbar toolbar;

    private ViewGroup bottomLayout;

    private ViewGroup bottomContainer;

    /**
     * Secondary-colour drawable for bottomLayout. It is created only when a bottom view id is
     * given; while it is null, bottomBlurDisabled leaves bottomLayout with no background.
     */
    private ColorDrawable bottomBackground;

    private final Activity activity;

    private final UikitModeBuilder builder;

    public BlurActivityDelegate(Activity activity, UikitModeBuilder builder) {
        super(activity, builder);
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Paints each direct child of bottomContainer, then the navigation bar, with the same colour.
     * Failures from the window calls are logged, not rethrown.
     */
    private void setBottomBarColor(int color) {
        if (bottomContainer != null) {
            int childCount = bottomContainer.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = bottomContainer.getChildAt(index);
                if (child != null) {
                    child.setBackgroundColor(color);
                }
            }
        }
        try {
            if (activity == null) {
                ExceptionLogger.log("ModeUtils", "setNavigationBarColor-activity==null");
            } else {
                // setNavigationBarColor only takes effect when the window draws its system bar
                // backgrounds, so the flag is added first.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setNavigationBarColor(color);
            }
        } catch (Throwable e) {
            LogUtils.logInfoConcat("setStatusBarColor error ", e.getMessage(), "ModeUtils");
        }
    }

    /**
     * The builder keeps the bar colours as resource ids; settings_background_color marks "no
     * colour" and gives 0, as in TransparentUikitMode.
     */
    private int resolveColor(int colorResId) {
        return colorResId == R.color.settings_background_color ? 0 : ContextCompat.getColor(activity, colorResId);
    }

    @Override
    public final void bind() {
    }

    @Override
    public final void bottomBlurDisabled() {
        // Back to opaque: the saved secondary drawable goes on the bottom layout, and the
        // builder's secondary colour goes on the bar children and navigation bar.
        if (bottomLayout != null) {
            bottomLayout.setBackground(bottomBackground);
        }
        setBottomBarColor(builder.getSecondaryColor());
    }

    @Override
    public final void bottomBlurEnabled() {
        // While bottom blur is on, the bottom layout, its bar children and the navigation bar are
        // all made transparent.
        if (bottomLayout != null) {
            bottomLayout.setBackground(new ColorDrawable(0));
        }
        setBottomBarColor(ContextCompat.getColor(activity, R.color.transparent_color));
    }

    @Override
    public final void start() {
        // start and stop apply identical settings, and nothing runs when the activity fails
        // isActivityValid. Both bar colours go through resolveColor.
        if (WeatherUtils.isActivityValid(activity)) {
            WeatherUtils.applyFullscreenFlag(activity, builder);
            WeatherUtils.applySystemBarStyle(activity, builder.isVisible(), builder.getMode(),
                    resolveColor(builder.getPrimaryColor()), resolveColor(builder.getStatusBarColor()));
        }
    }

    @Override
    public final void stop() {
        if (WeatherUtils.isActivityValid(activity)) {
            WeatherUtils.applyFullscreenFlag(activity, builder);
            WeatherUtils.applySystemBarStyle(activity, builder.isVisible(), builder.getMode(),
                    resolveColor(builder.getPrimaryColor()), resolveColor(builder.getStatusBarColor()));
        }
    }

    @Override
    public final void release() {
        if (WeatherUtils.isActivityValid(activity)) {
            // Android accepts requestWindowFeature only before the window's content is added, so
            // once onStateChange has installed the blur layout this call throws.
            if (builder.isCancelable()) {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            WeatherUtils.applyLayoutInFullscreen(activity);
        }
    }

    @Override
    public final void onStateChange(int layoutResId) {
        if (!WeatherUtils.isActivityValid(activity)) {
            return;
        }
        // Inflated with no root, so contentView has no parent yet and its root element's layout_
        // attributes are not applied when blurBasePattern adds it.
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(layoutResId, null);
        KeyboardHeightListener host = getOwner();
        // The owner swaps in activity_blur_base, and the findViewById lookups below depend on that
        // layout. With no owner they may all return null, which the checks below allow.
        if (host != null) {
            host.superSetContentView(R.layout.activity_blur_base);
        }
        blurBasePattern = (HnBlurBasePattern) activity.findViewById(R.id.hn_blur_pattern);
        blurTopPattern = (HnBlurTopPattern) activity.findViewById(R.id.hn_blur_top_pattern);
        blurTopContainer = (HnBlurTopContainer) activity.findViewById(R.id.hn_blur_top_container);
        topLayout = (ViewGroup) activity.findViewById(R.id.hn_blur_top_ll_view);
        if (blurTopPattern != null) {
            // The top blur layers themselves are left out for accessibility services, while their
            // children are still considered.
            blurTopPattern.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (blurTopContainer != null) {
            blurTopContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (blurBasePattern != null) {
            // Until the blur callbacks fire, the base and its top original background show the
            // card colour, and the bottom original shows the secondary colour.
            blurBasePattern.setBackground(new ColorDrawable(builder.getCardColor()));
        }
        if (blurBasePattern != null) {
            blurBasePattern.setTopOriginalBackground(new ColorDrawable(builder.getCardColor()));
        }
        if (blurBasePattern != null) {
            blurBasePattern.setBottomOriginalBackground(new ColorDrawable(builder.getSecondaryColor()));
        }
        toolbar = (HwToolbar) activity.findViewById(R.id.blur_top_toolbar);
        topBackground = new ColorDrawable(builder.getCardColor());
        // The value of getMarginTop is used as a view id inside contentView. A value of -1 means
        // no header is moved, and topLayout becomes the container.
        if (builder.getMarginTop() != -1) {
            // Move the header view from the inflated content into the top blur area
            ViewGroup headerView = contentView != null
                    ? (ViewGroup) contentView.findViewById(builder.getMarginTop()) : null;
            // The header is detached from its parent first because a view can have only one
            // parent; addView below would otherwise throw IllegalStateException.
            ViewParent headerParent = headerView != null ? headerView.getParent() : null;
            ViewGroup headerParentGroup = headerParent instanceof ViewGroup ? (ViewGroup) headerParent : null;
            if (headerParentGroup != null) {
                headerParentGroup.removeView(headerView);
            }
            if (headerView != null) {
                // The header's own background is cleared. The background set on contentContainer
                // further down, toggled by the blur callbacks, is the one that shows.
                headerView.setBackground(null);
            }
            // When cancelable, the header replaces topLayout inside blurTopPattern and is itself
            // the container. Otherwise it is appended to topLayout, which stays in place and
            // becomes the container.
            if (builder.isCancelable()) {
                if (blurTopPattern != null) {
                    blurTopPattern.removeView(topLayout);
                }
                if (blurTopPattern != null) {
                    blurTopPattern.addView(headerView);
                }
                contentContainer = headerView;
            } else {
                if (topLayout != null) {
                    topLayout.removeView(headerView);
                }
                if (topLayout != null) {
                    topLayout.addView(headerView);
                }
                contentContainer = topLayout;
            }
        } else {
            contentContainer = topLayout;
        }
        // Only the non-cancelable path sets the toolbar as the action bar, with a transparent
        // background so the top area's colour shows behind it.
        if (!builder.isCancelable()) {
            toolbar = (HwToolbar) activity.findViewById(R.id.blur_top_toolbar);
            activity.setActionBar(toolbar);
            if (toolbar != null) {
                toolbar.setBackground(new ColorDrawable(0));
            }
        }
        if (contentContainer != null) {
            // The container starts with the card colour, the same as topBackground, which is the
            // look with top blur off.
            contentContainer.setBackground(new ColorDrawable(builder.getCardColor()));
        }
        bottomLayout = (ViewGroup) activity.findViewById(R.id.hn_blur_bottom_ll_view);
        bottomContainer = (ViewGroup) activity.findViewById(R.id.hn_blur_bottom_container);
        // getMarginBottom is likewise a view id inside contentView. A value of -1 leaves the
        // bottom layout as inflated and bottomBackground null.
        if (builder.getMarginBottom() != -1) {
            // Move the bottom view from the inflated content into the bottom blur area
            View bottomView = contentView != null
                    ? (ViewGroup) contentView.findViewById(builder.getMarginBottom()) : null;
            ViewParent bottomParent = bottomView != null ? bottomView.getParent() : null;
            ViewGroup bottomParentGroup = bottomParent instanceof ViewGroup ? (ViewGroup) bottomParent : null;
            if (bottomParentGroup != null) {
                bottomParentGroup.removeView(bottomView);
            }
            if (bottomLayout != null) {
                // bottomLayout is emptied so that the moved view is its only child.
                bottomLayout.removeAllViews();
            }
            if (bottomLayout != null) {
                bottomLayout.addView(bottomView);
            }
            bottomBackground = new ColorDrawable(builder.getSecondaryColor());
        }
        if (blurBasePattern != null) {
            // contentView is added only after the header and bottom views have been taken out of
            // it, so they are not shown twice.
            blurBasePattern.addView(contentView);
        }
        if (blurBasePattern != null) {
            // From here on, the pattern calls this delegate's blur and inset methods.
            blurBasePattern.setBlurCallBack(this);
        }
        if (blurBasePattern != null) {
            blurBasePattern.setBottomInsetsHeightCallback(this);
        }
        // A getMarginStart value other than -1 is passed on as the blur mask colour.
        if (builder.getMarginStart() != -1) {
            if (blurBasePattern != null) {
                blurBasePattern.setBlurMaskColor(builder.getMarginStart());
            }
        }
    }

    public final void bindScrollView(HwScrollView scrollView) {
        // blurBasePattern is null until onStateChange has run, so scroll views should be bound
        // after it.
        HnPatternHelper.bindScrollView(scrollView, blurBasePattern);
    }

    @Override
    public final void onKeyboardHeightReceived(int height) {
        // Heights are forwarded to the owner and dropped when there is none; the other two inset
        // methods do the same.
        KeyboardHeightListener host = getOwner();
        if (host != null) {
            host.onKeyboardHeightReceived(height);
        }
    }

    @Override
    public final void onNavigationHeightReceived(int height) {
        KeyboardHeightListener host = getOwner();
        if (host != null) {
            host.onNavigationHeightReceived(height);
        }
    }

    @Override
    public final void onTotalBottomHeightReceived(int height) {
        KeyboardHeightListener host = getOwner();
        if (host != null) {
            host.onTotalBottomHeightReceived(height);
        }
    }

    @Override
    public final void topBlurDisabled() {
        // Top blur off: the container gets the card-colour drawable back, and the status bar gets
        // the builder's card colour.
        if (contentContainer != null) {
            contentContainer.setBackground(topBackground);
        }
        int statusBarColor = builder.getCardColor();
        WeatherUtils.setStatusBarColorSafe(activity, statusBarColor);
    }

    @Override
    public final void topBlurEnabled() {
        if (contentContainer != null) {
            contentContainer.setBackground(new ColorDrawable(0));
        }
        WeatherUtils.setStatusBarColorSafe(activity, ContextCompat.getColor(activity,
                R.color.transparent_color));
    }
}
