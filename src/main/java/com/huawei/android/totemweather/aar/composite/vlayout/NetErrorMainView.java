/*
 * Error panel with two buttons: one opens the system wireless settings, and the other asks a
 * registered ReloadListener to reload. Each constructor wires the buttons through a main-thread
 * task rather than inside the constructor.
 */
package com.huawei.android.totemweather.aar.composite.vlayout;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.SafeIntent;

public class NetErrorMainView extends RelativeLayout {
    public static final String TAG = "NetErrorMainView";
    private ReloadListener listener;
    private static final String USE_EMUI_UI = "use_emui_ui";
    private Button mRefreshButton;
    private Button mSettingButton;

    public interface ReloadListener {
        void reloadView();
    }

    public NetErrorMainView(Context context) {
        super(context);
        initView();
    }

    public NetErrorMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NetErrorMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must contain both setting_button and refresh_button by the time the task runs; a
     * missing id gives null, and the setOnClickListener call then throws.
     */
    private void initView() {
        BackgroundTaskUtils.postInMainThread(this::bindButtons);
    }

    private void bindButtons() {
        mSettingButton = findViewById(R.id.setting_button);
        mSettingButton.setOnClickListener(this::onSettingClick);
        mRefreshButton = findViewById(R.id.refresh_button);
        mRefreshButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * Only ActivityNotFoundException is caught and logged, for when no activity handles the
     * settings action; other exceptions reach the caller.
     */
    private void onSettingClick(View view) {
        try {
            Intent intent = new SafeIntent(new Intent());
            intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
            intent.putExtra(USE_EMUI_UI, true);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            HwLog.error(TAG, "setting activity not found");
        }
    }

    private void onRefreshClick(View view) {
        // With no listener set, the refresh click does nothing.
        if (this.listener != null) {
            this.listener.reloadView();
        }
    }

    public void setListener(ReloadListener listener) {
        this.listener = listener;
    }
}
