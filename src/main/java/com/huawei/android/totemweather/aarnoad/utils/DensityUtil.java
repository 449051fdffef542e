/*
 * Static helpers that resolve colors, dimensions, drawables and strings from resources, convert
 * between dp, sp and px using the display metrics, measure text, and resize views. Helpers without
 * a Context parameter read resources through ContextHelper.getSafeContext(). A resource lookup
 * that throws Resources.NotFoundException is logged and answered with 0, null, an empty string or
 * an empty array. A process-wide font scale lives in a static field: initScaleFontSize reads it
 * from the system configuration by reflection and stores it through setFontScale, and
 * isNeedAgingAdaptation and setTextViewMaxScale read it back, so until one of those setters runs
 * they see 1.0.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.lang.reflect.InvocationTargetException;

/**
 * DensityUtil
 **/
public class DensityUtil {
    public static final float FONT_3_4_DENSITY = 3.4f;
    /**
     * Sentinel for updateLayout meaning "leave this dimension alone"; -100 cannot collide with the
     * layout constants MATCH_PARENT (-1) or WRAP_CONTENT (-2).
     */
    public static final int NOT_CHANGE = -100;
    public static final float SCALE_1_45_SIZE = 1.45f;
    public static final float SCALE_1_75_SIZE = 1.75f;
    public static final float SCALE_1_9_SIZE = 1.9f;
    public static final float SCALE_1_SIZE = 1.0f;
    public static final float SCALE_2_SIZE = 2.0f;
    public static final float SCALE_3_2_SIZE = 3.2f;
    /**
     * Key for View.setTag(int, Object), which rejects keys whose top byte is zero;
     * Integer.MAX_VALUE has a nonzero top byte, so the call is accepted.
     */
    public static final int TEXT_SCALE_TAG = Integer.MAX_VALUE;
    private static final String TAG = "DensityUtil";
    /**
     * Read once when the class loads; it is 0 when the system property is absent.
     */
    private static int originLcdDpi = SystemPropertiesEx.getInt("ro.sf.lcd_density", 0);
    /**
     * Shared by every caller of getFontScale; it starts at 1.0 and changes only through
     * setFontScale.
     */
    private static float sFontScale = SCALE_1_SIZE;

    /**
     * 根据id获取资源文件中的颜色值
     *
     * @param context context
     * @param id      id
     * @return 颜色值
     */
    public static int getColor(Context context, int id) {
        if (context == null) {
            return 0;
        }
        try {
            // Context.getColor applies the context's theme, unlike getColor(int), which goes
            // through Resources with no theme.
            return context.getColor(id);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getColor Resources.NotFoundException ");
            return 0;
        }
    }

    /**
     * getDimen
     *
     * @param id id
     * @return int
     */
    public static int getDimen(int id) {
        try {
            // getDimensionPixelSize rounds to whole pixels and turns any nonzero dimension into at
            // least 1 px.
            return ContextHelper.getSafeContext().getResources().getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getDimen Resources.NotFoundException ");
            return 0;
        }
    }

    /**
     * getDrawable
     *
     * @param resId resId
     * @return Drawable
     */
    public static Drawable getDrawable(int resId) {
        return getDrawable(ContextHelper.getSafeContext(), resId);
    }

    /**
     * 获取drawable资源
     *
     * @param context context
     * @param id      drawable id
     * @return drawable
     */
    public static Drawable getDrawable(Context context, int id) {
        if (context == null) {
            return null;
        }
        try {
            return context.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getDrawable Resources.NotFoundException: " + HwLog.printException(e));
            return null;
        }
    }

    /**
     * getColor
     *
     * @param id id
     * @return int
     */
    public static int getColor(int id) {
        try {
            return ContextHelper.getSafeContext().getResources().getColor(id);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getColor Resources.NotFoundException ");
            return 0;
        }
    }

    /**
     * getDimen
     *
     * @param resId resId
     * @return int
     */
    public static int getDimen(Context context, int resId) {
        if (context == null) {
            return 0;
        }
        try {
            return context.getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getDimen Resources.NotFoundException ");
            return 0;
        }
    }

    /**
     * dip2px
     *
     * @param dpValue dpValue
     * @return int
     */
    public static int dip2px(float dpValue) {
        final float scale = ContextHelper.getSafeContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest only for non-negative input; e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28. For -10dp the cast truncates toward zero, giving
        // -27. dipToPx handles the negative case instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dip2px2
     *
     * @param dpValue dpValue
     * @return float
     */
    public static float dip2px2(float dpValue) {
        final float scale = ContextHelper.getSafeContext().getResources().getDisplayMetrics().density;
        // No rounding: callers get the fractional pixel value, e.g. 10dp at density 2.75 gives
        // 27.5.
        return dpValue * scale;
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param context  context
     * @param dipValue dip值
     * @return px值
     */
    public static int dipToPx(Context context, float dipValue) {
        Context tmpContext = context;
        if (tmpContext == null) {
            tmpContext = ContextHelper.getSafeContext();
        }
        final float scale = tmpContext.getResources().getDisplayMetrics().density;
        // The rounding offset takes the sign of the input so negatives round away from zero like
        // positives; e.g. -10dp at density 2.75 gives -27.5 - 0.5 = -28. Zero counts as positive.
        int position = 1;
        if (dipValue < 0) {
            position = -1;
        }
        float temp = 0.5f;
        temp = temp * position;
        return (int) (dipValue * scale + temp);
    }

    /**
     * getDimenFloat
     *
     * @param id id
     * @return float
     */
    public static float getDimenFloat(int id) {
        try {
            return ContextHelper.getSafeContext().getResources().getDimension(id);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getDimenFloat Resources.NotFoundException ");
            return 0;
        }
    }

    /**
     * getFontHeight
     *
     * @param fontSize fontSize
     * @return float
     */
    public static float getFontHeight(float fontSize) {
        if (fontSize <= 0) {
            return 0;
        }
        final Paint paint = new Paint();
        paint.setTextSize(fontSize);
        final Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so subtracting it adds the space above the baseline to the descent
        // below it. Two extra pixels of padding come from 2 * 1.0.
        return fm.descent - fm.top + 2 * SCALE_1_SIZE;
    }

    /**
     * getFontScale
     *
     * @return float
     */
    public static float getFontScale() {
        return sFontScale;
    }

    /**
     * getFontWidth
     *
     * @param fontSize fontSize
     * @param text     text
     * @return float
     */
    public static float getFontWidth(float fontSize, String text) {
        // Empty text or a non-positive size short-circuits to 0 before any paint is allocated.
        if (text == null || text.equals("") || fontSize <= 0) {
            return 0;
        }
        final TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        // Layout.getDesiredWidth measures the text without wrapping, at the given size and with
        // the paint's default typeface.
        return Layout.getDesiredWidth(text, paint);
    }

    /**
     * 通过文字id获取文字
     *
     * @param context context
     * @param resId   resId 文字id
     * @return 文字
     */
    public static String getString(Context context, int resId) {
        if (context == null) {
            return "";
        }
        try {
            // Resolves through the application context rather than the caller's context.
            return context.getApplicationContext().getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getStringById Resources.NotFoundException ");
            return "";
        }
    }

    /**
     * 通过字符串数组id获取字符串数组
     *
     * @param resId 字符串数组ID
     * @return string array
     */
    public static String[] getStringArrayByID(int resId) {
        try {
            return ContextHelper.getSafeContext().getResources().getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getStringArrayByID Resources.NotFoundException ");
            return new String[0];
        }
    }

    /**
     * 通过id获取String
     *
     * @param resId resId
     * @return string
     */
    public static String getStringById(int resId) {
        try {
            return ContextHelper.getSafeContext().getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            HwLog.error(TAG, "getStringById Resources.NotFoundException ");
            return "";
        }
    }

    /**
     * getWindowsStatusHeight
     *
     * @param context context
     * @return int
     */
    public static int getWindowsStatusHeight(Context context) {
        int statusHeight = 0;
        if (context == null) {
            return statusHeight;
        }
        // Looks up the platform's own dimension by name. getIdentifier returns 0 when it is not
        // found, and then the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * initScaleFontSize
     *
     * @return float
     */
    public static float initScaleFontSize() {
        // Fallback result: if any reflective step throws, 1.0 is returned and the stored scale is
        // left unchanged.
        float fontScale = SCALE_1_SIZE;
        try {
            final Configuration configuration = new Configuration();
            final Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            // getDefault is static, so the receiver passed to invoke is ignored.
            final Object am = activityManagerNative.getMethod("getDefault").invoke(activityManagerNative);
            // Copies the system configuration into a fresh Configuration before its fontScale is
            // read.
            configuration.updateFrom((Configuration) am.getClass().getMethod("getConfiguration").invoke(am));
            fontScale = configuration.fontScale;
            setFontScale(fontScale);
            HwLog.info(TAG, "setting current font scale is " + fontScale);
            return fontScale;
        } catch (ClassNotFoundException e) {
            HwLog.error(TAG, "class not found exception:" + HwLog.printException(e));
        } catch (IllegalAccessException e) {
            HwLog.error(TAG, "IllegalAccessException : " + HwLog.printException(e));
        } catch (IllegalArgumentException e) {
            HwLog.error(TAG, "IllegalArgumentException : " + HwLog.printException(e));
        } catch (InvocationTargetException e) {
            HwLog.error(TAG, "InvocationTargetException : " + HwLog.printException(e));
        } catch (NoSuchMethodException e) {
            HwLog.error(TAG, "NoSuchMethodException : " + HwLog.printException(e));
        }
        return fontScale;
    }

    /**
     * isNeedAgingAdaptation
     *
     * @return boolean
     */
    public static boolean isNeedAgingAdaptation() {
        // True at a font scale of 1.75 or above, i.e. from the 1.75, 1.9, 2.0 and 3.2 steps
        // declared above.
        return getFontScale() >= SCALE_1_75_SIZE;
    }

    /**
     * px2dip
     *
     * @param pxValue pxValue
     * @return int
     */
    public static int px2dip(float pxValue) {
        final float scale = ContextHelper.getSafeContext().getResources().getDisplayMetrics().density;
        // Same round-half-up as dip2px; e.g. 28px at density 2.75 gives 10.18 + 0.5, cast to 10.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * px2sp
     *
     * @param pxValue pxValue
     * @return int
     */
    public static int px2sp(float pxValue) {
        // scaledDensity folds in the user's font scale, so the result shrinks as system text gets
        // larger.
        final float fontScale = ContextHelper.getSafeContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * setFontScale
     *
     * @param fontScale fontScale
     */
    public static void setFontScale(float fontScale) {
        sFontScale = fontScale;
    }

    /**
     * 最大缩放效果接口
     *
     * @param textView textView
     * @param maxScale 最大缩放值
     */
    public static void setTextViewMaxScale(TextView textView, float maxScale) {
        if (textView == null) {
            return;
        }
        // Acts only when the scale is nonzero, which guards the division below, and when maxScale
        // does not exceed the current scale. E.g. scale 2.0 and maxScale 1.45 turn 40px into 40 *
        // 1.45 / 2.0 = 29px.
        if (getFontScale() != 0 && !(maxScale > getFontScale())) {
            final Object tag = textView.getTag(TEXT_SCALE_TAG);
            // A view already tagged is skipped, so repeated calls, such as on rebinding, do not
            // shrink the text again.
            if (tag != null && tag instanceof Boolean && Boolean.TRUE.equals(tag)) {
                return;
            }
            textView.setTag(TEXT_SCALE_TAG, Boolean.TRUE);
            final float newTextSize = textView.getTextSize() * maxScale / getFontScale();
            // The size is given in raw pixels so it is not multiplied by scaledDensity a second
            // time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        }
    }

    /**
     * sp2px
     *
     * @param spValue spValue
     * @return int
     */
    public static int sp2px(float spValue) {
        final float fontScale = ContextHelper.getSafeContext().getResources().getDisplayMetrics().scaledDensity;
        // Round-half-up like dip2px, but through scaledDensity, so the user's font scale enlarges
        // the result.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * updateLayout
     *
     * @param view   view
     * @param width  width
     * @param height height
     */
    public static void updateLayout(View view, int width, int height) {
        if (view == null) {
            return;
        }
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean isChange = false;
        // Each dimension is written only when it is not the sentinel and actually differs from the
        // current value.
        if (width != NOT_CHANGE && params.width != width) {
            params.width = width;
            isChange = true;
        }
        if (height != NOT_CHANGE && params.height != height) {
            params.height = height;
            isChange = true;
        }
        // setLayoutParams, which triggers a new layout pass, runs only when at least one dimension
        // changed.
        if (isChange) {
            view.setLayoutParams(params);
        }
    }
}
