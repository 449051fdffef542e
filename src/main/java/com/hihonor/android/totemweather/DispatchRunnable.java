/*
 * Runnable that forwards a target, an argument and a boolean to one of four static callbacks
 * chosen by kind. 0 calls SwitchCheckListener.applyChecked, 1 calls HomeTidalView.bindTidalChart,
 * 2 calls SmallCardCarouselManager.onEditModeChanged, and any other value calls DnsManager.d. Each
 * call receives the target and argument cast to the types its branch expects.
 */
package com.hihonor.android.totemweather;

import android.widget.CompoundButton;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.viewholder.SwitchCheckListener;
import com.hihonor.android.totemweather.view.home.HomeTidalView;
import com.hihonor.android.totemweather.widget.controller.SmallCardCarouselManager;
import com.hihonor.hm.httpdns.DnsManager;

public final class DispatchRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final boolean flag;

    public final Object arg;

    /**
     * flag becomes kind and dispatch becomes the boolean passed on. target and arg must have the
     * types that this kind's casts in run expect, or run throws ClassCastException.
     */
    public DispatchRunnable(Object target, int flag, Object arg, boolean dispatch) {
        this.kind = flag;
        this.target = target;
        this.arg = arg;
        this.flag = dispatch;
    }

    /**
     * Always sets kind 3, so run reaches the default branch and passes this flag and string to
     * DnsManager.d.
     */
    public DispatchRunnable(DnsManager dnsManager, boolean z, String str) {
        this.kind = 3;
        this.target = dnsManager;
        this.flag = z;
        this.arg = str;
    }

    @Override
    public final void run() {
        int operationType = this.kind;
        boolean enabled = this.flag;
        Object listExtra3 = this.arg;
        Object moduleCfg = this.target;
        switch (operationType) {
            case 0:
                SwitchCheckListener.applyChecked((SwitchCheckListener) moduleCfg, (CompoundButton) listExtra3, enabled);
                return;
            case 1:
                HomeTidalView.bindTidalChart((HomeTidalView) moduleCfg, (HomeTidalBean) listExtra3, enabled);
                return;
            case 2:
                SmallCardCarouselManager.onEditModeChanged((SmallCardCarouselManager) moduleCfg, (CityInfo) listExtra3, enabled);
                return;
            default:
                DnsManager.d((DnsManager) moduleCfg, enabled, (String) listExtra3);
                return;
        }
    }
}
