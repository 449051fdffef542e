/*
 * A text view with a lock flag and an attachment flag. setGuiText sets the text through the
 * parent's setText, and clearTextLock resets the lock flag. isAttachedToWindow is tracked in
 * onAttachedToWindow and onDetachedFromWindow, but only on devices where
 * AppUtils.isFoldableCached() is true. The draw and measure overrides pass straight to the parent.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * TextView に文字列を設定するメソッドを提供するクラス
 */
public class GuiTextView extends HwTextView {
    /** 同期ロックオブジェクト */
    private final Object lock = new Object();
    /** テキストロックフラグ */
    private boolean isTextLocked = false;
    /** AttachedToWindow をフラグ */
    private boolean isAttachedToWindow = false;

    /**
     * コンストラクター
     *
     * @param context コンテキスト
     * @param attrs   属性
     */
    public GuiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクター
     *
     * @param context  コンテキスト
     * @param attrs    属性
     * @param defStyle デフォルトスタイル
     */
    public GuiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * テキストの設定を行う。
     *
     * @param text セットするテキスト
     */
    public final void setGuiText(final String text) {
        if (!isTextLocked) {
            super.setText(text);
        } else {
            super.setText(text);
        }
    }

    /**
     * テキストロックをクリアする。
     */
    public final void clearTextLock() {
        // Only lowers the flag; nothing shown here ever raises it.
        isTextLocked = false;
    }


    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Raised only on foldable devices, so on other devices the flag stays false.
        if (AppUtils.isFoldableCached() && !isAttachedToWindow) {
            isAttachedToWindow = true;
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared only on foldable devices, which matches where it is set.
        if (AppUtils.isFoldableCached()) {
            isAttachedToWindow = false;
        }
        synchronized (lock) {
        }
    }


    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
