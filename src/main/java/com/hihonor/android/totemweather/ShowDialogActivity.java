/*
 * Hosts one explanation dialog over an activity whose own window takes no height. The activity
 * window is pinned to the top-left with zero height and the full display width. A dialog built
 * from an inflated layout is then shown with a single acknowledge button. When opened from the
 * setup flow (mIsFromOobe), the system bars are hidden on both the activity window and the dialog
 * window. Back closes the activity through the dialog's key listener, and onDestroy dismisses the
 * dialog if it is still showing.
 */
package com.hihonor.android.totemweather;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ShowDialogActivity extends HwPrivacyPolicyBaseActivity implements DialogInterface.OnKeyListener {
    private AlertDialog mDialog;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (mIsFromOobe) {
            TermsConditionsActivity.hideSystemBars(getWindow());
        }
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero height with the display width, e.g. 1080 pixels on a 1080-wide screen, keeps the
        // host window from taking any vertical space.
        layoutParams.height = 0;
        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(layoutParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View viewDialog = AppUtils.inflateWithMagicTheme(R.layout.cust_permission_use_explanation_dialog, this);
        // If inflation yields no view, no dialog is built or shown and onCreate simply returns.
        if (null == viewDialog) {
            return;
        }
        builder.setView(viewDialog);
        builder.setPositiveButton(R.string.have_know, new DialogClickListener2(this, 1));
        mDialog = builder.create();
        mDialog.setOnKeyListener(this);
        // Outside touches do not cancel the dialog, so it closes only through its button or the
        // Back key.
        mDialog.setCanceledOnTouchOutside(false);
        // 显示前设置为不可获取焦点，显示后再清除该标志
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow == null) {
            Logger2.warn("NavigationBarUtils", "window null");
        } else {
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Showing is skipped on a finishing or destroyed activity. onDestroy can still reach the
        // dialog through mDialog.
        if (isFinishing() || isDestroyed()) {
            Logger2.warn("ShowDialogActivity", "the page isFinishing or isDestroyed");
            return;
        }
        mDialog.show();
        if (mIsFromOobe) {
            // The dialog has its own decor view, separate from the activity's, so the bars are
            // hidden on it as well.
            TermsConditionsActivity.hideSystemBars(mDialog.getWindow());
        }
        Window shownDialogWindow = mDialog.getWindow();
        if (shownDialogWindow == null) {
            Logger2.warn("NavigationBarUtils", "window null");
        } else {
            shownDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back finishes the activity with the same animations used on entry and consumes the
        // event. Other keys return false and get the dialog's default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
            return true;
        } else {
            return false;
        }
    }
}
