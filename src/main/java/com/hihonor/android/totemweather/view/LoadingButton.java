/*
 * A button built from an inflated layout with a text and a progress bar, switching among three
 * states stored in state: 0 from showLoaded, 1 from showLoading and 2 from showDisabled. Each show
 * method sets the state, swaps the background drawable, picks the idle or loading text read from
 * styled attributes, and shows the progress bar only in state 1. applyState reads the state to
 * report a LoadState to the callback, first moving a state-0 button into loading. When
 * DeviceEnv.enabled is true, the button width follows the medium column width and is recomputed on
 * configuration changes.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.LoadState;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.WeatherCallback;
import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class LoadingButton extends ConstraintLayout {

    private String loadingText;

    private String idleText;

    private int state;

    private View rootView;

    private ConstraintLayout buttonLayout;

    private HwTextView textView;

    private HwProgressBar progressBar;

    public LoadingButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        // Attaching to this view means inflate returns this view itself, so rootView is never null
        // afterwards.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.weather_loading_btn,
                this, true);

        TypedArray obtain = context.obtainStyledAttributes(attributeSet,
                StyleableAttrs.LOADING_BUTTON);

        // The attribute at index 1 becomes the loading text and index 0 the idle text. A missing
        // attribute leaves the text null.
        loadingText = obtain.getString(1);
        idleText = obtain.getString(0);
        obtain.recycle();

        // The fields are still null at this point, so each guard takes the lookup branch.
        if (buttonLayout == null) {
            View view = rootView;
            buttonLayout = view != null
                    ? view.findViewById(R.id.loading_btn_layout) : null;
        }
        if (textView == null) {
            View view = rootView;
            textView = view != null
                    ? (HwTextView) view.findViewById(R.id.loading_btn_text) : null;
        }
        if (progressBar == null) {
            View view = rootView;
            progressBar = view != null
                    ? view.findViewById(R.id.loading_btn_progressbar) : null;
        }
        // Starts in state 0: idle text, loaded background, no spinner.
        showLoaded();
        updateLayoutWidth();
    }

    public LoadingButton(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private final void updateLayoutWidth() {
        // When DeviceEnv.enabled is false, the width comes from the inflated layout alone.
        if (!DeviceEnv.enabled) {
            return;
        }
        View buttonLayout = this.buttonLayout;
        ViewGroup.LayoutParams layoutParams = buttonLayout != null ? buttonLayout.getLayoutParams() : null;
        int columnWidth = AppUtils.getMediumColumnWidth(getContext());
        // A non-positive column width falls back to half of getWindowWidthDp; a window of 360
        // gives 180.
        if (columnWidth <= 0) {
            if (layoutParams != null) {
                layoutParams.width = (int) (AppUtils.getWindowWidthDp(getContext()) / 2.0f);
            }
        } else if (layoutParams != null) {
            layoutParams.width = columnWidth;
        }
        // Constraining both start and end to the parent with a bias of 0.5 centers the button
        // horizontally.
        if (layoutParams instanceof LayoutParams) {
            LayoutParams layoutParam = (LayoutParams) layoutParams;
            layoutParam.startToStart = LayoutParams.PARENT_ID;
            layoutParam.endToEnd = LayoutParams.PARENT_ID;
            layoutParam.horizontalBias = 0.5f;
        }
        View buttonLayout2 = this.buttonLayout;
        if (buttonLayout2 != null) {
            // Setting the params again makes the new width and constraints take effect.
            buttonLayout2.setLayoutParams(layoutParams);
        }

    }

    public final void showLoaded() {
        this.state = 0;
        if (this.buttonLayout != null) {
            this.buttonLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                    R.drawable.btn_loaded));
        }
        if (this.textView != null) {
            this.textView.setText(this.idleText);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(GONE);
        }
    }

    public final void showLoading() {
        this.state = 1;
        if (this.buttonLayout != null) {
            this.buttonLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                    R.drawable.btn_loading));
        }
        if (this.textView != null) {
            this.textView.setText(this.loadingText);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Shares the loading background but shows the idle text with the spinner hidden.
     */
    public final void showDisabled() {
        this.state = 2;
        if (this.buttonLayout != null) {
            this.buttonLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                    R.drawable.btn_loading));
        }
        if (this.textView != null) {
            this.textView.setText(this.idleText);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(GONE);
        }
    }


    /**
     * State 1 reports LOADED and state 2 reports NOT_CLICKABLE; in both cases the button is left
     * unchanged. Any other state switches the button to loading and reports LOADING. The callback
     * must be a TravelAssistantFragment, or the cast throws ClassCastException.
     */
    public static void applyState(LoadingButton button, WeatherCallback callback) {
        switch(button.state) {
            case 1:
                LoadState loadState = LoadState.LOADED;
                ((TravelAssistantFragment) callback).onSearchStateChanged(loadState);
                return;
            case 2:
                LoadState loadState1 = LoadState.NOT_CLICKABLE;
                ((TravelAssistantFragment) callback).onSearchStateChanged(loadState1);
                return;
            default:
                button.showLoading();
                LoadState loadState2 = LoadState.LOADING;
                ((TravelAssistantFragment) callback).onSearchStateChanged(loadState2);
                return;
        }
    }

    @Override
    protected final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutWidth();
    }
}
