/*
 * Interface that reports two flags, marks a dialog as shown, and builds a Dialog for an Activity.
 */
package com.huawei.android.totemweather.aar.impl;

import android.app.Activity;
import android.app.Dialog;

public interface PersonalizedAdInterface {
    boolean isOpen();

    boolean isShowDialog();

    void dialogIsShow();

    Dialog getDialog(final Activity activity);
}
