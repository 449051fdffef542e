/*
 * Builds the page listing how personal data is shared. onCreate stores the UI mode before
 * super.onCreate, inflates the layout, applies the background colour, installs the toolbar and
 * caches two form views. onResume then hides one form and shows the other on every resume. Each
 * lifecycle and input override wraps its super call in NBS instrumentation.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 个人信息共享清单页面
 *
 */
@NBSInstrumented
public class InformationSharedActivity extends BaseFragmentActivity {
    /**
     * Both form fields are set in onCreate and used in onResume without null checks, so the layout
     * must contain both ids.
     */
    private View sharedForm;
    private View sharedFormHn;
    private static final String TAG = "InformationSharedActivity";

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        UikitModeBuilder uk = new UikitModeBuilder(this);
        uk.setListener(UikitModeType.MODE_FULLSCREEN);
        // The fullscreen mode styles the status and navigation bars itself (TransparentUikitMode).
        uk.setCornerRadius(R.id.information_shared_tool_bar);
        uk.setCancelable();
        setMUikitModeCompat(uk.build());
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");
        // Must precede the findViewById calls below, which search the tree inflated here.
        setContentView(R.layout.activity_information_shared);
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().setBackgroundColor(getColor(
                    R.color.settings_background_color));
        }
        // 创建Toolbar
        setActionBar((HwToolbar) findViewById(R.id.information_shared_tool_bar));
        // 创建Toolbar默认的Navigation
        ActionBar bar = getActionBar();
        // getActionBar can return null; when present, the toolbar shows an up arrow and hides the
        // home icon.
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(false);
        }
        sharedForm = findViewById(R.id.information_shared_form);
        sharedFormHn = findViewById(R.id.information_shared_form_hn);

        HwScrollView hwScrollView = (HwScrollView) findViewById(R.id.information_shared_scroll_view);
        ViewUtils.initScrollView(hwScrollView);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        Logger2.d(TAG, "onResume");
        // No condition is checked, so on every resume the first form is hidden and the "hn" form
        // is shown.
        sharedForm.setVisibility(View.GONE);
        sharedFormHn.setVisibility((View.VISIBLE));
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Makes one instrumentation call before super.onStop, with no matching end call.
     */
    @Override
    public final void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
