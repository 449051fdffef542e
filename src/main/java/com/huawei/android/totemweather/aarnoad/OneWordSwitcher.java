/*
 * Single-line text switcher: its view factory builds the TextViews it swaps, and it animates from
 * the bottom with the marquee animations. init, run from both constructors, registers the factory
 * and loads the in and out animations. setTextSize and setTextColor apply a style to every
 * TextView child. getChildViewList collects those children for the style setters and for
 * subclasses.
 */
package com.huawei.android.totemweather.aarnoad;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义显示单行文字的TextSwitcher类
 *
 */
public class OneWordSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final String TAG = "OneWordSwitcher";

    /**
     * Assigned before init() in both constructors, because setFactory calls makeView, which reads
     * this field.
     */
    private Context context;

    public OneWordSwitcher(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public OneWordSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 加载动画
     */
    private void init() {
        // TextSwitcher builds its two child views through makeView here, so the children exist
        // before any style setter is called.
        this.setFactory(this);
        this.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.marquee_bottom_in));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.marquee_bottom_out));
    }

    /**
     * 当制定TextView的属性时,通过调用此方法得到TextSwitcher里的TextView. 此方法可用来制定TextView的Typeface属性
     *
     * @return 一个TextView的列表对象
     */
    protected List<TextView> getChildViewList() {
        // Non-TextView children are skipped, so the style setters only touch text views.
        int count = this.getChildCount();
        List<TextView> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v instanceof TextView) {
                list.add((TextView) v);
            }
        }
        return list;
    }

    @Override
    public View makeView() {
        // Each child is a single-line, 12 sp text view, with height taken from the 36dp dimen and
        // overflow truncated with an ellipsis at the end.
        TextView tv = new TextView(context);
        tv.setSingleLine();
        tv.setMaxLines(1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setHeight(DensityUtil.getDimen(getContext(), R.dimen.dimen_36dp));
        tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // The typeface is requested by the family name given here, in normal style.
        tv.setTypeface(Typeface.create("textFontFamilyRegular", Typeface.NORMAL));
        return tv;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * view从window分离时调用
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置字体大小
     *
     * @param size sp
     */
    public void setTextSize(float size) {
        // Applies to the children existing at call time; the one-argument TextView setter
        // interprets size as sp.
        List<TextView> textViews = getChildViewList();
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextSize(size);
        }
    }

    /**
     * 设置字体大小
     *
     * @param unit int
     * @param size float
     */
    public void setTextSize(int unit, float size) {
        // Same as setTextSize(float), but with an explicit TypedValue unit, e.g. COMPLEX_UNIT_DIP.
        List<TextView> textViews = getChildViewList();
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextSize(unit, size);
        }
    }

    /**
     * 设置字体颜色
     *
     * @param color color
     */
    public void setTextColor(int color) {
        // The color is set on every TextView child, so the incoming and outgoing text match during
        // the switch animation.
        List<TextView> textViews = getChildViewList();
        for (int i = 0; i < textViews.size(); i++) {
            textViews.get(i).setTextColor(color);
        }
    }
}
