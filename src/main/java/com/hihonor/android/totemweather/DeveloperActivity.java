/*
 * Hosts a developer screen that closes as soon as it is created: onCreate applies the blur page
 * style, runs the base creation, warns and calls finish. Every lifecycle, touch and key override
 * places instrumentation calls before, or around, its super call. EnvAdapter builds single-line,
 * auto-sizing radio buttons as list rows.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class DeveloperActivity extends BaseFragmentActivity {

    @NBSInstrumented
    public final class EnvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final class EnvHolder extends RecyclerView.ViewHolder {
            public EnvHolder(HwRadioButton hwRadioButton) {
                super(hwRadioButton);
            }
        }

        @Override
        public final int getItemCount() {
            throw null;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            NBSActionInstrumentation.setRowTagForList(viewHolder, i);
            Preconditions.checkParameterNotNull(viewHolder, "holder");
            if (viewHolder instanceof EnvHolder) {
                throw null;
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Preconditions.checkParameterNotNull(viewGroup, "parent");
            // Each row is a HwRadioButton built in code rather than inflated, and the holder wraps
            // it as its item view.
            HwRadioButton hwRadioButton = new HwRadioButton(viewGroup.getContext());
            hwRadioButton.setMaxLines(1);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, so each row
            // sizes to its text.
            hwRadioButton.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            // Uniform auto-size runs from 8 to 14 in steps of 2, and unit 2 is
            // TypedValue.COMPLEX_UNIT_SP, so the text takes 8, 10, 12 or 14 sp to fit its one
            // line.
            hwRadioButton.setAutoSizeTextTypeUniformWithConfiguration(8, 14, 2, 2);
            return new EnvHolder(hwRadioButton);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Instrumentation sees every touch before normal dispatch, and the super result is
        // returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        UikitModeBuilder modeBuilder = new UikitModeBuilder(this);
        // The blur settings-page style, set up as AllergyNoticeSettingActivity does it.
        modeBuilder.setListener(UikitModeType.MODE_BLUR);
        modeBuilder.setCancelable();
        modeBuilder.setMarginTop(R.id.view_title_group);
        modeBuilder.setCardColor(getColor(R.color.settings_background_color));
        modeBuilder.setSecondaryColor(getColor(R.color.settings_background_color));
        modeBuilder.setCornerRadius(R.id.view_tool_bar);
        // Assigned before super.onCreate, so the style is already set when the base activity's
        // creation runs.
        setMUikitModeCompat(modeBuilder.build());
        super.onCreate(bundle);
        // No condition guards this: every launch warns and finishes, so the activity never stays
        // on screen.
        Logger2.warn("DeveloperActivity", "no debug model, non support Developer Model, so finish");
        finish();
        // finish does not return early, so this end-of-create instrumentation call still runs
        // after it.
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Reports the key code before base handling, and returns the base class's result.
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        Logger2.info("DeveloperActivity", "onResume");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        // Unlike the other lifecycle methods, this one has no matching end call: a single
        // instrumentation call precedes super.onStop.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
