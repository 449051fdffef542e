/*
 * Packs a target and two int/object pairs into a Runnable so that one class can defer three
 * different calls. An opType of 0 dispatches an install result to an InstallCallbackBridge, and 1
 * dispatches a download result to it. Any other value switches a HwSubTabWidget sub-tab.
 */
package com.hihonor.android.totemweather;

import com.hihonor.dlinstall.ipc.InstallCallbackBridge;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the call made in run. The bridge constructor takes it from its last argument, and
     * the widget constructor fixes it at 2.
     */
    public final int opType;
    public final Object target;
    public final int firstInt;
    public final Object firstObj;
    public final int secondInt;
    public final Object secondObj;

    /**
     * Pass 0 for install results or 1 for download results, because run casts target to
     * HwSubTabWidget for any other value.
     */
    public DispatchRunnable3(InstallCallbackBridge bridge, int i, String str, int i2, String str2, int i3) {
        this.opType = i3;
        this.target = bridge;
        this.firstInt = i;
        this.firstObj = str;
        this.secondInt = i2;
        this.secondObj = str2;
    }

    public DispatchRunnable3(HwSubTabWidget hwSubTabWidget, HwSubTabWidget.SubTabView subTabView, int i, HwSubTabWidget.SubTabView subTabView2, int i2) {
        this.opType = 2;
        this.target = hwSubTabWidget;
        this.firstObj = subTabView;
        this.firstInt = i;
        this.secondObj = subTabView2;
        this.secondInt = i2;
    }

    @Override
    public final void run() {
        switch (this.opType) {
            case 0:
                ((InstallCallbackBridge) this.target).dispatchInstallResult(this.firstInt, (String) this.firstObj, this.secondInt, (String) this.secondObj);
                return;
            case 1:
                ((InstallCallbackBridge) this.target).dispatchDownloadResult(this.firstInt, (String) this.firstObj, this.secondInt, (String) this.secondObj);
                return;
            default:
                // Reached for opType 2 and for every value other than 0 or 1.
                HwSubTabWidget.switchSubTab((HwSubTabWidget) this.target, (HwSubTabWidget.SubTabView) this.firstObj, this.firstInt, (HwSubTabWidget.SubTabView) this.secondObj, this.secondInt);
                return;
        }
    }
}
