package com.hihonor.android.totemweather;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.totemweather.edit.EditCityActivity;

/**
 * 编辑城市页的窗口 Insets 监听器:
 * <ul>
 *   <li>任务栏固定显示时，为视图底部留出导航栏高度的 margin;</li>
 * </ul>
 */
public final class EditCityInsetsListener implements OnApplyWindowInsetsListener, ProgressListener {
    private static final String TAG = "EditCityActivity";

    public final EditCityActivity activity;

    public EditCityInsetsListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate(int center, int maxUp) {
        EditCityActivity.setBottomSheetMargin(activity, center, maxUp);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int defaultMode = EditCityActivity.DEFAULT_MODE;
        Context context = this.activity;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // 底部 margin 适配：taskBar, Insets.bottom 导航按键区域高度即是导航栏高度.
            ViewGroup.MarginLayoutParams mlParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (isTaskbarEffectivePinned(context)) {
                Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                mlParams.bottomMargin = systemBarsInsets.bottom;
            }
            view.setLayoutParams(mlParams);
        }
        return insets;
    }

    /**
     * Check if taskbar pinned
     *
     * @param context context
     * @return isTaskbarEffectivePinned
     */
    private static boolean isTaskbarEffectivePinned(Context context) {
        int taskbarIsPinned = 0;
        try {
            taskbarIsPinned = Settings.Secure.getInt(context.getContentResolver(), "taskbar_effective_status", 0);
        } catch (Throwable e) {
            CommonHelper.logThrowable(e, new StringBuilder("isTaskbarEffectivePinned System.Secure.getInt Throwable e"),
                    TAG);
        }
        return taskbarIsPinned == 2;
    }
}
