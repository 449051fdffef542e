/*
 * Root view that receives a picture-text express item and wires its start button so clicks pass
 * through the base class's triggerClick. setGW binds the item when it has the expected
 * implementation type. registerStartButtonClickListener tags the button with a click type and a
 * start type, then installs either a ViewClickListener bound to this view or a ClickHandler
 * carrying the caller's listener. invokeStartButtonClick runs the internal click handling before
 * the caller's listener. The lifecycle overrides only forward to the base class.
 */
package com.hihonor.gamecenter.attributionsdk.picturetextgw.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.GWRootView;

/**
 *  The gw root view of the picture Text.
 */
@Keep
public final class PictureTextGWRootView extends GWRootView<PictureTextExpressGWImpl> {
    private static final String LOG_TAG = "PictureTextGWRootView";

    public PictureTextGWRootView(Context context) {
        super(context);
    }

    public PictureTextGWRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {}

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * 设置广告的gw，将广告数据bind到view上.
     *
     * @param expressGW 广告数据
     */
    public void setGW(final PictureTextExpressGW expressGW) {
        // Null and any other PictureTextExpressGW implementation are ignored silently, leaving the
        // view unchanged.
        if (expressGW instanceof PictureTextExpressGWImpl) {
            // bind 数据到view
            bindData((PictureTextExpressGWImpl) expressGW);
            // Layout is requested after binding so the view is measured again with the new data.
            requestLayout();
        }
    }

    /**
     * 触发点击处理
     *
     * @param view 触发点击的view
     */
    @Override
    public void triggerClick(final View view) {
        // Only forwards to the base handling. invokeStartButtonClick calls it before the caller's
        // listener, so a null listener there throws NullPointerException only after this has run.
        super.triggerClick(view);
    }

    /**
     * 注册启动按钮点击事件
     *
     * @param startButton 启动按钮
     * @param listener 启动按钮点击事件监听
     */
    public void registerStartButtonClickListener(View startButton,
                                                 final View.OnClickListener listener) {
        // Uses start type 0 when the caller gives none.
        registerStartButtonClickListener(startButton, listener, 0);
    }

    /**
     * 注册启动按钮点击事件
     *
     * @param startButton 启动按钮
     * @param listener 启动按钮点击事件监听
     * @param startType 启动类型
     */
    public void registerStartButtonClickListener(View startButton, final View.OnClickListener listener, final int startType) {
        // A null button is only logged, and no tags or listeners are set.
        if (startButton == null) {
            ErrorLog.logInfoFormat(LOG_TAG, "registerStartButtonClickListener view is null.");
            return;
        }
        // Both tags are set before the null-listener branch, so the button carries them whichever
        // listener is installed. The click type is always 1 here.
        startButton.setTag(R.id.attributionsdk_common_click_type_tag, Integer.valueOf(1));
        startButton.setTag(R.id.attributionsdk_common_start_type_tag, Integer.valueOf(startType));
        if (listener == null) {
            // Without a caller listener the button still gets a click listener bound to this view,
            // so clicks are handled internally.
            startButton.setOnClickListener(new ViewClickListener(this, 10));
            ErrorLog.logInfoFormat(LOG_TAG, "registerStartButtonClickListener onClickListener is null.");
            return;
        }
        // The caller's listener is wrapped together with this view rather than set directly on the
        // button.
        startButton.setOnClickListener(new ClickHandler(22, this, listener));
    }

    /**
     * 启动按钮被点击时调用
     *
     * @param thiz 调用方法对象
     * @param listener 启动按钮点击事件监听
     * @param v 启动按钮对象
     */
    public static void invokeStartButtonClick(final PictureTextGWRootView thiz, final View.OnClickListener listener, final View v) {
        // 先触发点击处理
        thiz.triggerClick(v);
        // 再回调外部监听
        listener.onClick(v);
    }
}
