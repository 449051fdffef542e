/*
 * Lets one object serve as several unrelated UI and engine callbacks by forwarding each call to a
 * helper or method on the object held in target. Each callback casts target to the type it needs,
 * then passes the arguments along. Only the fast-scroll callback reads kind. Because target is
 * fixed at construction, each instance is only meaningful for the callbacks that match its
 * target's type.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.hihonor.android.totemweather.edit.EditCardActivity;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.KeyBoardListenerHelper;
import com.hihonor.uikit.hwrecyclerview.widget.AlphaIndexerOverlayAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.dorbebex.mage.MAGEADPFManager;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.weather.runtimeshader.FrameBuffer;

/**
 * Shared callback implementation; {@code kind} selects the behaviour of callbacks used in several places.
 */
public final class AdCallbackDispatcher implements ProgressListener, HwScrollbarView.OnFastScrollListener, KeyBoardListenerHelper.OnKeyBoardChangeListener, HwRecyclerView.OnItemClickListener, MAGEADPFManager.OnThermalLevelChangeListener, FrameBuffer.OnImageReadyCallback {
    /**
     * kind is read by onFastScrollChanged and by LinkClickableSpan (link kinds 9 and 10); every
     * other callback ignores it. target must be the type the invoked callback casts to, or that
     * call throws ClassCastException.
     */
    public final int kind;

    public final Object target;

    public AdCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onUpdate(int i, int j) {
        // The two progress values go unchanged to setCardMargins as the margin arguments for the
        // activity in target.
        EditCardActivity.setCardMargins((EditCardActivity) target, i, j);
    }

    @Override
    public void onFastScrollChanged(int i, int j, float f) {
        // Kind 20 means target is a ScrollView and goes to helper i. Any other kind, for example
        // 0, treats target as an AbsListView and goes to helper g.
        switch (kind) {
            case 20:
                HnPatternHelper.i((ScrollView) target, i, j, f);
                return;
            default:
                HnPatternHelper.g((AbsListView) target, i, j, f);
                return;
        }
    }

    /**
     * 图片获取成功
     */
    @Override
    public void onImageReady(Bitmap bitmap) {
        ((com.dorbebex.mage.weather.runtimeshader.BitmapReadyListener) target).onBitmapReady(bitmap);
    }

    @Override
    public boolean onItemClick(View view, int i, long j) {
        // Whether the click counts as handled is decided entirely by the adapter helper's return
        // value.
        return AlphaIndexerOverlayAdapter.a((AlphaIndexerOverlayAdapter) target, view, i, j);
    }

    @Override
    public void onKeyBoardChange(boolean z, int i) {
        // The helper takes the height before the visibility flag, so the two arguments are swapped
        // relative to this callback's order.
        HwBottomSheet.a((HwBottomSheet) target, i, z);
    }

    /**
     * The level is sent as its enum ordinal in decimal text, so the third constant sends "2".
     * Reordering the enum's constants changes what the engine receives.
     */
    @Override
    public void onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel vFXThermalLevel) {
        ((MAGEEngineApi) target).sendMessageToEngine("VFX_ThermalLevel", String.valueOf(vFXThermalLevel.ordinal()));
    }
}
