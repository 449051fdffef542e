package com.hihonor.android.totemweather;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.dialog.CustomRelativeLayout;
import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.dp.entity.AdTrack;
import com.hihonor.adsdk.base.init.HnAdManager;
import com.hihonor.adsdk.base.player.HnWebPlayerView;
import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.web.WebVideoActivity;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.android.totemweather.edit.EditCardActivity;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwbottomsheet.widget.KeyBoardListenerHelper;
import com.hihonor.uikit.hwrecyclerview.widget.AlphaIndexerOverlayAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.dorbebex.mage.MAGEADPFManager;
import com.dorbebex.mage.MAGEEngineApi;
import com.dorbebex.mage.weather.runtimeshader.FrameBuffer;

import retrofit2.Retrofit;

/**
 * Shared callback implementation; {@code kind} selects the behaviour of callbacks used in several places.
 */
public final class AdCallbackDispatcher implements com.hihonor.adsdk.common.e.g, InputConnectionCompat.OnCommitContentListener, CustomRelativeLayout.a, com.hihonor.adsdk.base.g.a.b, com.hihonor.adsdk.base.bean.c, HnAdManager.QueryAdCountListener, ClientCustomizer, DateFlowTipActivity.b, HnWebPlayerView.a, DataSource.Factory, ClickAction, ProgressListener, Function1, HwScrollbarView.OnFastScrollListener, KeyBoardListenerHelper.OnKeyBoardChangeListener, HwRecyclerView.OnItemClickListener, MAGEADPFManager.OnThermalLevelChangeListener, FrameBuffer.OnImageReadyCallback {
    /**
     * kind is read only by hnadsa(Object), apply and onFastScrollChanged; every other callback
     * ignores it. target must be the type the invoked callback casts to, or that call throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public AdCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void hnadsa() {
        com.hihonor.adsdk.base.widget.download.d.d.a((com.hihonor.adsdk.base.widget.download.d.d) target);
    }

    @Override
    public void hnadsa(Object value) {
        // With kind 0, target is the download object and value the ad. With any other kind, target
        // is the ad and value the countdown view.
        switch (kind) {
            case 0:
                BaseSplashAdView.d((com.hihonor.adsdk.base.download.q) target, (BaseAd) value);
                return;

            default:
                BaseSplashAdView.b((BaseAd) target, (CountdownView) value);
                return;
        }
    }

    @Override
    public void hnadsa(Object value, boolean flag) {
        com.hihonor.adsdk.base.h.k.a.a((com.hihonor.adsdk.base.h.k.a) target, (AdTrack) value, flag);
    }

    @Override
    public void hnadsa(boolean flag, int i, int j, String text) {
        com.hihonor.adsdk.base.g.a.a((com.hihonor.adsdk.base.g.a) target, flag, i, j, text);
    }

    @Override
    public void onUpdate(int i, int j) {
        EditCardActivity.setCardMargins((EditCardActivity) target, i, j);
    }

    @Override
    public Object apply() {
        // Any kind other than 12, 13 or 14 falls to the default, which needs a Pair target.
        switch (kind) {
            case 12:
                return com.hihonor.hianalytics.hnha.c3.a((com.hihonor.hianalytics.hnha.c3) target);
            case 13:
                return com.hihonor.hianalytics.hnha.d0.k((com.hihonor.hianalytics.hnha.d0) target);
            case 14:
                return com.hihonor.hianalytics.hnha.s0.h((com.hihonor.hianalytics.threads.a) target);
            default:
                return com.hihonor.hianalytics.hnha.v2.L((Pair) target);
        }
    }

    @Override
    public Retrofit.Builder customize(Retrofit.Builder builder) {
        return com.hihonor.adsdk.base.net.s.a.a((com.hihonor.adsdk.base.net.s.a) target, builder);
    }

    /**
     * 创建资源文件数据源
     */
    @Override
    public DataSource createDataSource() {
        return com.hihonor.adsdk.common.video.h.h.e.b.c((RawResourceDataSource) target);
    }

    /**
     * 断开链接
     */
    @Override
    public void disConnect() {
        ((WebVideoActivity) target).finish();
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // The returned flag tells the input connection whether the content was accepted.
        return InputConnectionCompat.a((View) target, inputContentInfoCompat, i, bundle);
    }

    /**
     * Configuration改变监听
     *
     * @param configuration 配置
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        com.hihonor.adsdk.base.dialog.installnotify.b.a((com.hihonor.adsdk.base.dialog.installnotify.b) target, configuration);
    }

    @Override
    public void onFastScrollChanged(int i, int j, float f) {
        // Only kind 20 treats target as a ScrollView; every other kind needs an AbsListView.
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
     * 获取数量
     */
    @Override
    public void onGetAdCount(int i) {
        com.hihonor.adsdk.base.init.a.b((HnAdManager.QueryAdCountListener) target, i);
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
        return AlphaIndexerOverlayAdapter.a((AlphaIndexerOverlayAdapter) target, view, i, j);
    }

    @Override
    public void onKeyBoardChange(boolean z, int i) {
        // The callback's arguments arrive as (flag, height) and are forwarded in the reverse
        // order, height first.
        HwBottomSheet.a((HwBottomSheet) target, i, z);
    }

    @Override
    public void onThermalLevelChanged(MAGEADPFManager.VFXThermalLevel vFXThermalLevel) {
        ((MAGEEngineApi) target).sendMessageToEngine("VFX_ThermalLevel", String.valueOf(vFXThermalLevel.ordinal()));
    }
}
