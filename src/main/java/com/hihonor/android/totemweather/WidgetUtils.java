/*
 * Static helpers for the weather widgets. They style HwTextViews with text, colour spans, shadows
 * and compound drawables, writing only values that differ from what the view already shows. They
 * also build launch intents for the alarm clock and calendar, read launcher cell sizes and layout
 * through a package context or a content provider, and track which widget providers have placed
 * instances. State shared across the process lives in static fields: the launcher context, cached
 * cell sizes, the mode and per-provider presence flags. getYoYoCardStyle and
 * supportsFakeLandscapeUi read only the cached launcher context, so initLauncherContext must run
 * first or they return defaults; the cell-size getters create the context on demand.
 */
package com.hihonor.android.totemweather;

import android.app.ActivityOptions;
import android.app.Application;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.Build;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.widget.abroadwidget.AbroadWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.aodwidget.AodWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.honorcard.HonorCardProvider;
import com.hihonor.android.totemweather.widget.mulanwidget.MulanWidgetWeatherProvider;
import com.hihonor.android.widget.HnIconVectorDrawable;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class WidgetUtils {
    private static final String ALARMCLOCK_NAME_ACTION = "com.hihonor.deskclock";

    private static final String ALARMCLOCK_NAME_ACTION_1 = "com.android.deskclock";

    private static final String ALARMCLOCK_NAME_ACTION_2 = "com.android.alarmclock";

    private static final String ALARMCLOCK_NAME_ACTION_3 = "com.google.android.deskclock";

    /**
     * Read once at class load. It falls back to the second property, and to -1 when neither
     * property is set.
     */
    public static final int iconSizeNarrow = SystemPropertiesEx.getInt("ro.launcher.icon_size_narrow",
            SystemPropertiesEx.getInt("ro.config.app_big_icon_size", -1));

    /**
     * Activity class names paired with the package names above in ALARMCLOCK_SEGMENT_LIST, which
     * getAlarmClockIntent tries in order.
     */
    private static final String ALARMCLOCK_SEGMENT_ACTION_NAME = "com.android.deskclock.AlarmsMainActivity";

    private static final String ALARMCLOCK_SEGMENT_ACTION_NAME_1 = "com.android.alarmclock.AlarmClock";

    private static final String ALARMCLOCK_SEGMENT_ACTION_NAME_2 = "com.android.deskclock.AlarmClock";

    // 闹钟候选组件：{包名, Activity类名}
    private static final String[][] ALARMCLOCK_SEGMENT_LIST = {
            {ALARMCLOCK_NAME_ACTION, ALARMCLOCK_SEGMENT_ACTION_NAME},
            {ALARMCLOCK_NAME_ACTION_1, ALARMCLOCK_SEGMENT_ACTION_NAME},
            {ALARMCLOCK_NAME_ACTION_2, ALARMCLOCK_SEGMENT_ACTION_NAME_1},
            {ALARMCLOCK_NAME_ACTION_3, ALARMCLOCK_SEGMENT_ACTION_NAME_2}};

    private static final String CALENDAR_NAME_ACTION_CALENDAR_OVERSEA = "com.hihonor.calendar";

    /**
     * Divisor for the shadow radius in applyTextStyle: text size in px divided by 2, or by
     * SHADOW_RATIO_SP_BIG (4) when the text is larger than widget_textSizeSubTitle1.
     */
    private static final int SHADOW_RATIO_SP = 2;

    private static final int SHADOW_RATIO_SP_BIG = 4;

    private static final String MAP_SPLIT_TAG = ":";

    /**
     * Split limit: at most two pieces, and the second piece keeps any further separators unsplit.
     */
    private static final int MAX_SIZE_VALUES = 2;

    /**
     * Keys that parseTextStyle matches by substring inside each "key:value" entry of a style
     * string.
     */
    private static final String CHANGE_TEXT_COLOR = "textColor";

    private static final String CHANGE_SHADOW_RADIUS = "shadowRadius";

    private static final String CHANGE_SHADOW_DX = "shadowDx";

    private static final String CHANGE_SHADOW_DY = "shadowDy";

    private static final String CHANGE_SHADOW_COLOR = "shadowColor";

    /**
     * Regex for one or more whitespace or slash characters, so "30°/20°", "30° 20°" and "30° /
     * 20°" each split into two parts.
     */
    private static final String TEMP_LOW_HIGHEST_SPLIT = "[\\s/]+";

    private static final String ALPHA_TEXT_COLOR = "shadowAlpha";

    private static final String LOG_TAG = "WidgetUtils";

    /**
     * Default column and row counts used when the launcher provider gives no answer.
     */
    private static final int INDEX_CELL_X = 4;

    private static final int INDEX_CELL_Y = 6;

    /**
     * Layout codes for which isSpecialLayoutCode returns true.
     */
    private static final int[] SPECIAL_LAYOUT_CODE_LIST = {2122, 6142, 6242, 2222, 2223};

    private static final int DEFAULT_MODE = 0;

    private static final String HONOR_WEATHER_PKG = "com.hihonor.android.launcher";

    // 星空卡壳样式缓存路径
    private static final String STARRY_WEATHER_STYLE_PREFS = "cardstack.xml";

    // 星空卡壳样式key
    private static final String STARRY_WEATHER_STYLE_KEY = "key_card_style";

    /**
     * Presence flags that hasAnyWidget ORs together. Five of them are filled from AppWidgetManager
     * on its first call; isHonorWidgetPresent and isHonorImmersionPresent change only through
     * their setters.
     */
    private static boolean isMeBoxWidgetPresent = false;

    private static boolean isHonorWidgetPresent = false;

    private static boolean isFormerHonorWidgetPresent = false;

    /**
     * Volatile so that a context set or cleared on one thread is seen by others. It is null after
     * clearLauncherContext, and also when the package cannot be found.
     */
    private static volatile Context mLauncherContext;

    /**
     * The last values read from the launcher preferences. They are 0 after a reset, and they are
     * returned unchanged whenever no launcher context exists.
     */
    private static volatile float mCellHeight;

    private static volatile float mCellWidth;

    // 是否需要刷新
    private static boolean isRefreshed = true;

    private static boolean isAodWidgetPresent = false;

    private static boolean isHonorImmersionPresent = false;

    private static boolean isCardWidgetPresent = false;

    // 端模式 默认模式0
    private static int mode = DEFAULT_MODE;

    /**
     * 是否有漫游小部件实例
     */
    private static boolean isAbroadWidgetPresent = false;

    // 端模式存储
    public static void setMode(int mode) {
        WidgetUtils.mode = mode;
    }

    // 小部件适配样式
    public static void applyTextStyle(HwTextView textView, ShadowStyle textStyle) {
        // Does nothing when either argument is null.
        if (textView == null || textStyle == null) {
            return;
        }

        int textColor = textStyle.getTextColor();
        // Writes only on a change, the same write-on-change rule that the other setters here
        // follow.
        if (textColor != textView.getCurrentTextColor()) {
            textView.setTextColor(textColor);
        }

        float shadowRadius = textStyle.getShadowRadius();

        // A zero radius clears the shadow completely, ignoring the style's dx, dy and colour. Any
        // non-zero radius is replaced below by a value derived from the text size.
        if (shadowRadius == 0) {
            setShadow(textView, 0, 0, 0, 0);
            return;
        }

        // 设置阴影(文字大于widget_textSizeSubTitle1时使用影子比例4)
        int shadowPixel;
        int radius = SHADOW_RATIO_SP;
        // If the dimension lookup throws, the divisor stays at 2.
        try {
            float bigOrNot = textView.getTextSize();
            if (bigOrNot > AppUtils.getDimension(R.dimen.widget_textSizeSubTitle1)) {
                radius = SHADOW_RATIO_SP_BIG;
            }
        } catch (Exception e) {
            Logger2.e(LOG_TAG, "dimen resource is not found");
        }
        Context context = textView.getContext();
        // Radius = spToPx(text size truncated to an int) / divisor. For example, if spToPx returns
        // 40 and the text is not larger than the dimension, the radius is 40 / 2 = 20; if it is
        // larger, the radius is 40 / 4 = 10.
        shadowPixel = AppUtils.spToPx((int) (textView.getTextSize()), context);
        shadowRadius = (float) shadowPixel * 1.0F / (float) radius * 1.0F;
        setShadow(textView, shadowRadius, textStyle.getDx(), textStyle.getDy(), textStyle.getShadowColor());
    }

    // 显示阴影
    private static void setShadow(HwTextView textView, float shadowRadius, float dx, float dy, int shadowColor) {
        if (textView == null) {
            return;
        }
        // Calls setShadowLayer only when at least one of the four values differs from the view's
        // current shadow.
        if (shadowRadius != textView.getShadowRadius() || dx != textView.getShadowDx() ||
                dy != textView.getShadowDy() || shadowColor != textView.getShadowColor()) {
            textView.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
    }

    public static void setTextSizePx(HwTextView hnTextView, float sizePx) {
        if (hnTextView == null) {
            return;
        }
        // COMPLEX_UNIT_PX applies sizePx as raw pixels, without any sp scaling.
        hnTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Only the cache is cleared. getWidgetCellHeight re-reads the preference whenever a launcher
     * context exists, so this 0 shows only while no context can be created.
     */
    public static void resetCellHeight() {
        mCellHeight = 0f;
    }

    public static void resetCellWidth() {
        mCellWidth = 0f;
    }

    public static void setDrawablePadding(HwTextView textView, int padding) {
        if (textView == null) {
            return;
        }
        if (textView.getCompoundDrawablePadding() != padding) {
            textView.setCompoundDrawablePadding(padding);
        }
    }

    // 设置textView左右drawable的大小范围
    public static void setCompoundDrawableBounds(HwTextView textView, @Nullable Drawable drawable, boolean isLeft,
            Context context) {
        // A null view or context leaves the drawables unchanged.
        if (textView == null) {
            return;
        }

        if (context == null) {
            return;
        }

        try {
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            int left = 0;
            // Indices into getCompoundDrawables(), which returns left, top, right and bottom in
            // that order.
            int right = 2;

            // Only the chosen side gets the drawable. The set calls below pass null for the other
            // three slots, which clears them.
            Drawable drawableLeft = isLeft ? drawable : null;
            Drawable drawableRight = isLeft ? null : drawable;
            Drawable cd;
            Drawable.ConstantState cdState;
            Drawable.ConstantState newCdState;
            cd = isLeft ? compoundDrawables[left] : compoundDrawables[right];
            // With nothing on that side yet, the drawable is set without comparing states.
            if (cd == null) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
                return;
            }

            // 当两个Drawable的ConstantState相同时则不需要重设
            if (cd instanceof HnIconVectorDrawable) {
                cdState = ((HnIconVectorDrawable) cd).getHnConstantState();
            } else {
                cdState = cd.getConstantState();
            }
            if (drawable instanceof HnIconVectorDrawable) {
                newCdState = ((HnIconVectorDrawable) drawable).getHnConstantState();
            } else {
                // If drawable is null while a drawable is already shown, this call throws. The
                // catch logs it, and the view keeps its old drawable.
                newCdState = drawable.getConstantState();
            }
            // Replaces the drawable only when both states exist and differ. If either state is
            // null, the current drawable stays.
            if (cdState != null && newCdState != null && !cdState.equals(newCdState)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
            }
        } catch (Exception e) {
            Logger2.c(LOG_TAG, "setWidgetCompoundDrawablesBounds exception");
        }
    }

    // 设置twoPartText显示
    public static void setTwoPartText(HwTextView hnTextView, String value) {
        // 是否为RTL布局
        boolean rtl = BuildersKt.isRtl();

        // Returns early when the view already shows exactly value. hnTextView and value must be
        // non-null.
        CharSequence oldValue = hnTextView.getText();
        if (oldValue != null && oldValue.equals(value)) {
            return;
        }

        // 将字符串值分割
        String[] arrayString = value.split("\\s+", MAX_SIZE_VALUES);
        // Splits on the first run of whitespace. For example, "25° 18°" gives {"25°", "18°"}. A
        // value with no whitespace gives one piece and takes the plain path in the else branch.
        SpannableString spannableString;

        if (arrayString.length == MAX_SIZE_VALUES) {
            String firstElement = arrayString[0];
            String secondElement = arrayString[1];
            // In RTL the pieces swap order, and the colours below swap as well. arrayString[0]
            // therefore always gets the dim colour and arrayString[1] the opaque one.
            if (rtl) {
                String tempString = firstElement;
                firstElement = secondElement;
                secondElement = tempString;
            }

            String joinSting = firstElement + " " + secondElement;
            // The span lengths are measured on the formatted string, not on the raw input.
            joinSting = BuildersKt.formatTemperature(joinSting);
            String firstValue = joinSting.split(" ")[0];
            String secondValue = joinSting.split(" ")[1];

            spannableString = new SpannableString(joinSting);
            // 0x99 alpha is 153/255, about 60% opaque white; 0xFF is fully opaque.
            int firstColor = 0x99FFFFFF;
            int secondColor = 0xFFFFFFFF;
            if (rtl) {
                firstColor = 0xFFFFFFFF;
                secondColor = 0x99FFFFFF;
            }
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(firstColor);
            ForegroundColorSpan secondSpan = new ForegroundColorSpan(secondColor);

            // The second span starts one character after the first piece, which skips the space
            // between them. For "25° 18°", the spans cover 0–3 and 4–7.
            spannableString.setSpan(firstSpan, 0, firstValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(secondSpan, firstValue.length() + 1, joinSting.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String normalValue = BuildersKt.formatTemperature(value);
            spannableString = new SpannableString(normalValue);
        }
        // Accessibility reads the raw value, which is neither formatted nor swapped for RTL.
        String contentDescription = value;
        hnTextView.setContentDescription(contentDescription);
        // 将文字显示到Widget上面
        hnTextView.setText(spannableString);
    }

    // 设置控件最大的宽度
    public static void setMaxWidth(HwTextView textView, int width) {
        if (textView == null) {
            return;
        }

        if (textView.getMaxWidth() != width) {
            textView.setMaxWidth(width);
        }
    }

    public static void setTextIfChanged(HwTextView textView, String text) {
        if (textView == null) {
            return;
        }

        CharSequence textViewText = textView.getText();
        if (textViewText != null && textViewText.equals(text)) {
            return;
        }
        textView.setText(text);
    }

    public static void setVisibilityIfChanged(int visibility, View view) {
        if (view == null) {
            return;
        }

        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    // 解析小部件文本格式
    @NonNull
    public static ShadowStyle parseTextStyle(String textStyle) {
        // Returns the default style when the string is null or empty. Otherwise each
        // comma-separated "key:value" entry overrides one field, e.g.
        // "textColor:-1,shadowRadius:2.5".
        ShadowStyle shadowStyle = ShadowStyle.createDefaultShadow();
        if (TextUtils.isEmpty(textStyle)) {
            return shadowStyle;
        }
        // The loop sits inside the try, so a bad entry stops parsing. Fields set before it are
        // kept and later entries are skipped.
        try {
            String[] styles = textStyle.split(",");
            for (String style : styles) {
                // The first matching key wins. Colours are parsed as signed decimal ints, so an
                // opaque colour is negative, e.g. -1 for opaque white. An entry that contains
                // shadowAlpha is never taken as a shadow colour.
                if (style.contains(CHANGE_TEXT_COLOR)) {
                    shadowStyle.setTextColor(Integer.parseInt(style.split(MAP_SPLIT_TAG)[1]));
                } else if (style.contains(CHANGE_SHADOW_RADIUS)) {
                    shadowStyle.setShadowRadius(Float.parseFloat(style.split(MAP_SPLIT_TAG)[1]));
                } else if (style.contains(CHANGE_SHADOW_DX)) {
                    shadowStyle.setDx(Float.parseFloat(style.split(MAP_SPLIT_TAG)[1]));
                } else if (style.contains(CHANGE_SHADOW_DY)) {
                    shadowStyle.setDy(Float.parseFloat(style.split(MAP_SPLIT_TAG)[1]));
                } else if (!style.contains(ALPHA_TEXT_COLOR) && style.contains(CHANGE_SHADOW_COLOR)) {
                    shadowStyle.setShadowColor(Integer.parseInt(style.split(MAP_SPLIT_TAG)[1]));
                }
            }

        } catch (NumberFormatException e) {
            Logger2.d(LOG_TAG, "translateStringToWallData NumberFormatException");
        } catch (Exception e) {
            Logger2.d(LOG_TAG, "translateStringToWallData Exception");
        }
        return shadowStyle;
    }

    /**
     * 检测当前窗口小部件是否有获取定位的权限
     */
    public static boolean checkLocationPermission(Context context) {
        // Checks in two stages: the permissions must first be declared in the package's manifest,
        // and then granted. The package checked is a fixed name, not the caller's own package.
        if (context == null) {
            Logger2.c(LOG_TAG, "checkHasLocationPermission->context is null");
            return false;
        }

        PackageManager packageManager = context.getPackageManager();
        String packageName = "com.hihonor.android.totemweather";
        try {
            PackageInfo permissionInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = permissionInfo.requestedPermissions;
            if (requestedPermissions == null) {
                return false;
            }

            boolean isDeclaredLocation = false;
            boolean isDeclaredCoarseLocation = false;
            boolean isDeclaredBackgroundLocation = false;
            for (String permission : requestedPermissions) {
                if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                    isDeclaredLocation = true;
                }

                if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")) {
                    isDeclaredCoarseLocation = true;
                }

                if (permission.equals("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                    isDeclaredBackgroundLocation = true;
                }
            }

            // Requires background location to be declared, plus at least one of fine or coarse
            // location.
            if (!isDeclaredBackgroundLocation || (!isDeclaredLocation && !isDeclaredCoarseLocation)) {
                Logger2.d(LOG_TAG, packageName + ": no permissions granted");
                return false;
            }

            // Verify permission
            int coarseResult = packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                    packageName);
            int fineResult = packageManager.checkPermission("android.permission.ACCESS_FINE_LOCATION",
                    packageName);
            int backgroundResult = packageManager.checkPermission("android.permission.ACCESS_BACKGROUND_LOCATION",
                    packageName);

            // 大小后台都有权限返回true
            if ((coarseResult == PackageManager.PERMISSION_GRANTED
                    || fineResult == PackageManager.PERMISSION_GRANTED)
                    && backgroundResult == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.c(LOG_TAG, packageName + "\uff1apackageName not found");
            return false;
        } catch (Throwable e) {
            // Any other failure is logged and also returns false.
            ExceptionLogger.logThrowable(e, new StringBuilder(packageName + ": "), LOG_TAG);
            return false;
        }
    }

    /**
     * A null argument keeps the current context. Otherwise the cached context is replaced, and it
     * becomes null if the package is missing.
     */
    public static void initLauncherContext(Context paramContext) {
        if (paramContext == null) {
            return;
        }
        mLauncherContext = createLauncherContext(paramContext);
    }

    // 创建桌面上下文
    public static Context createLauncherContext(Context context) {
        if (context == null) {
            return null;
        }
        Context launcherContext = null;
        try {
            // CONTEXT_IGNORE_SECURITY allows a context for another package. If that package is not
            // installed, the method returns null.
            launcherContext = context.createPackageContext(HONOR_WEATHER_PKG, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.e(LOG_TAG, "createLauncherContextImpl NameNotFoundException : ");
        }
        return launcherContext;
    }

    // 获取闹钟跳转intent
    public static Intent getAlarmClockIntent(Context context) {
        Intent intent = new Intent();
        // A null context returns an intent with no action, flags or target.
        if (context == null) {
            return intent;
        }
        intent.putExtra("MeWidget", false);
        intent.putExtra("deskclock.select.tab", 0);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed to start an activity from a context that is not an activity;
        // CLEAR_TASK replaces any existing task of the clock app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName;
        ActivityInfo activityInfo = null;
        // Candidates are tried in list order, and the first component that resolves is used.
        for (String[] component : ALARMCLOCK_SEGMENT_LIST) {
            componentName = new ComponentName(component[0], component[1]);
            try {
                activityInfo = packageManager.getActivityInfo(componentName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                activityInfo = null;
                Logger2.c(LOG_TAG, "getAlarmClockClickIntent getActivityInfo NameNotFoundException");
            }
            if (activityInfo != null) {
                intent.setClassName(component[0], component[1]);
                break;
            }
        }
        // Throws when none of the candidates resolves, so callers must catch
        // ActivityNotFoundException.
        if (activityInfo == null) {
            throw new ActivityNotFoundException();
        }
        return intent;
    }

    // 获取日历跳转intent
    public static Intent getCalendarClickIntent(Context context, long time) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Both branches target the same package and differ only in the boolean extra's key. A
        // failure is logged, and the data, extras and flags below are still applied.
        try {
            boolean isInstall;
            Typeface typefaceLight = AppUtils.fontLight;
            if (context != null) {
                try {
                    // app是否安装
                    PackageManager packageManager = context.getPackageManager();
                    packageManager.getPackageInfo(CALENDAR_NAME_ACTION_CALENDAR_OVERSEA, 0);
                    isInstall = true;
                } catch (PackageManager.NameNotFoundException e) {
                    // app未安装
                    isInstall = false;
                    Logger2.d("Utils", "com.hihonor.calendar app is not install");
                }
            } else {
                isInstall = false;
            }

            if (isInstall) {
                intent.setPackage(CALENDAR_NAME_ACTION_CALENDAR_OVERSEA);
                intent.putExtra("com.hihonor.calendar.widget", true);
            } else {
                intent.setPackage(CALENDAR_NAME_ACTION_CALENDAR_OVERSEA);
                intent.putExtra("com.android.calendar.widget", true);
            }
        } catch (Exception exception) {
            StringBuilder functionName = new StringBuilder("getCalendarClickIntent error ");
            CommonHelper.logExceptionMessage(exception, functionName, LOG_TAG);
        }

        // Opens month view at the given epoch-millisecond time.
        intent.setDataAndType(CalendarContract.Calendars.CONTENT_URI, "time/epoch");
        intent.putExtra("beginTime", time);
        intent.putExtra("VIEW", "MONTH");
        intent.putExtra("widget_view_event", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    // 通过最高最低温度构造字符串
    public static String getHighLowTempDescription(Context context, String temperature) {
        // Returns "" when the context is null, the text is empty, or the text does not split into
        // two parts.
        if (context == null || TextUtils.isEmpty(temperature)) {
            return "";
        }

        String[] arrayString = temperature.split(TEMP_LOW_HIGHEST_SPLIT, MAX_SIZE_VALUES);
        if (arrayString.length < MAX_SIZE_VALUES) {
            return "";
        }
        String highValue = arrayString[0];
        String lowValue = arrayString[1];
        String highLowTemp = lowValue;
        try {
            double dx;
            // Strips the degree sign and puts the larger value first. For "30°/20°", 30 > 20 gives
            // (30°, 20°). For "20°/30°", the test fails and the arguments swap to (30°, 20°). If
            // parsing fails, the original order is kept.
            int tmax = Integer.parseInt(highValue.replace("\u00b0", ""));
            int tmin = Integer.parseInt(lowValue.replace("\u00b0", ""));
            dx = (double) tmax > tmin ? 1 : 0;
            if (dx != 0) {
                highLowTemp = context.getResources().getString(R.string.dress_suggestion_content, highValue, lowValue);
            } else {
                highLowTemp = context.getResources().getString(R.string.dress_suggestion_content, lowValue, highValue);
            }
        } catch (Exception e) {
            Logger2.d(LOG_TAG, "getHighLowTempDescription Exception e = " + e);
            highLowTemp = context.getResources().getString(R.string.dress_suggestion_content, highValue, lowValue);
        }

        highLowTemp = AppUtils.getTemperatureContentDescription(context, highLowTemp);
        return highLowTemp;

    }

    /**
     * 获取带动效的activity options
     */
    public static Bundle getActivityOptionsBundle(View view) {
        // Returns null when the view carries no activity options.
        ActivityOptions activityOptions = RemoteViewsEx.getActivityOptions(view);
        if (activityOptions == null) {
            return null;
        }
        Bundle bundle = activityOptions.toBundle();
        // On MAGIC_SDK_INT 38 or newer, a bundle with no remote transition is marked with the
        // reverse-animator flag.
        if (Build.VERSION.MAGIC_SDK_INT >= 38) {
            if (bundle != null && bundle.getParcelable("android:activity.remoteTransition") == null) {
                bundle.putBoolean("launcher_reverse_animator_running", true);
            }
        }
        return bundle;
    }

    public static float getWidgetCellHeight(Context context) {
        // Creates the launcher context lazily. The preference is then re-read on every call and
        // defaults to 0 when the key is absent. Without a context, the cached value is returned.
        if (mLauncherContext == null) {
            mLauncherContext = createLauncherContext(context);
        }
        if (mLauncherContext != null) {
            SharedPreferences sp = mLauncherContext.getSharedPreferences("LAUNCHER_SETTINGS",
                    Context.MODE_PRIVATE);
            mCellHeight = sp.getFloat("WIDGET_CELL_HEIGHT", 0);
        }
        return mCellHeight;
    }

    public static float getWidgetCellWidth(Context context) {
        if (mLauncherContext == null) {
            mLauncherContext = createLauncherContext(context);
        }
        if (mLauncherContext != null) {
            SharedPreferences sp = mLauncherContext.getSharedPreferences("LAUNCHER_SETTINGS",
                    Context.MODE_PRIVATE);
            mCellWidth = sp.getFloat("WIDGET_CELL_WIDTH", 0);
        }
        return mCellWidth;
    }

    // 获取X轴最大cell数
    public static int getWidgetCellX(Context context) {
        // Defaults to 4 for a null context and outside the process named by HONOR_WEATHER_PKG. An
        // IllegalArgumentException from the provider call also returns the default. A bundle that
        // lacks the key gives 0, since that is Bundle.getInt's default.
        int cellNumX = INDEX_CELL_X;
        if (context == null) {
            return cellNumX;
        }
        // 非桌面进程不需要使用此接口
        if (!HONOR_WEATHER_PKG.equalsIgnoreCase(Application.getProcessName())) {
            return cellNumX;
        }
        try {
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings");
            Bundle ret = context.getContentResolver().call(uri, "getRecentAppsMaxDisplayItem", null, null);
            if (ret != null) {
                cellNumX = ret.getInt("cellNumX");
            }
        } catch (IllegalArgumentException e) {
            Logger2.c(LOG_TAG, "getWidgetCellX IllegalArgumentException");
        }
        return cellNumX;
    }

    // 获取Widget数量
    public static int getAppWidgetCount(Context context, Class<?> cls) {
        // Returns 0 when there is no manager. An IllegalStateException leaves the empty array, so
        // the count is 0 then too.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);

        if (manager == null) {
            return 0;
        }

        ComponentName component = new ComponentName(context, cls);

        int[] appWidgetId = new int[0];
        try {
            appWidgetId = manager.getAppWidgetIds(component);
        } catch (IllegalStateException e) {
            Logger2.c(LOG_TAG, "getAppWidgetIds >> IllegalStateException");
        }

        return appWidgetId.length;
    }

    /**
     * How many of the app's widgets are placed, over the same providers hasAnyWidget looks at.
     */
    public static int getWidgetCount(Context context) {
        // Unlike hasAnyWidget, this queries AppWidgetManager on every call and ignores the cached
        // flags.
        return getAppWidgetCount(context, MulanWidgetWeatherProvider.class)
                + getAppWidgetCount(context,
                        com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider.class)
                + getAppWidgetCount(context, AodWidgetWeatherProvider.class)
                + getAppWidgetCount(context, HonorCardProvider.class)
                + getAppWidgetCount(context, AbroadWidgetWeatherProvider.class);
    }

    // 获取星空卡壳天气样式
    public static int getYoYoCardStyle() {
        // Returns -1 when no launcher context is cached or the key is absent. It never creates the
        // context itself.
        int weatherStyle = -1;
        if (mLauncherContext != null) {
            SharedPreferences sp = mLauncherContext.getSharedPreferences(STARRY_WEATHER_STYLE_PREFS,
                    Context.MODE_PRIVATE);
            weatherStyle = sp.getInt(STARRY_WEATHER_STYLE_KEY, -1);
            CommonHelper.logDebugWithInt("getYoYoCardStyle weatherStyle =", weatherStyle, LOG_TAG);
        }
        return weatherStyle;
    }

    public static boolean hasAnyWidget(Context context) {
        // 如果没有刷新过就刷新
        if (isRefreshed) {
            isRefreshed = false;
            isMeBoxWidgetPresent = getAppWidgetCount(context, MulanWidgetWeatherProvider.class) > 0;
            isFormerHonorWidgetPresent = getAppWidgetCount(context,
                    com.hihonor.android.totemweather.widget.honorwidget.HonorWidgetWeatherProvider.class) >
                    0;
            isAodWidgetPresent = getAppWidgetCount(context, AodWidgetWeatherProvider.class) > 0;
            isCardWidgetPresent = getAppWidgetCount(context, HonorCardProvider.class) > 0;
            isAbroadWidgetPresent = getAppWidgetCount(context, AbroadWidgetWeatherProvider.class) > 0;
        }
        return isMeBoxWidgetPresent || isHonorWidgetPresent || isFormerHonorWidgetPresent || isAodWidgetPresent ||
                isHonorImmersionPresent || isCardWidgetPresent || isAbroadWidgetPresent;
    }

    /**
     * Whether the home-screen wallpaper is light: the system reports that dark text reads well on it.
     * No wallpaper colours counts as not light.
     */
    public static boolean isLightWallpaper(Context context) {
        WallpaperColors colors = WallpaperManager.getInstance(context).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        return colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }

    public static boolean isDefaultMode() {
        return mode == DEFAULT_MODE;
    }

    public static boolean isLauncherLayout5x5(Context context) {
        // The defaults are 4x6, so a missing context, another process or a failed query all return
        // false. Missing keys read as 0, which also returns false. The result is true only for
        // exactly 5 by 5.
        int cellX = INDEX_CELL_X;
        int cellY = INDEX_CELL_Y;
        if (context == null) {
            return false;
        }
        // 非桌面进程不需要使用此接口
        if (!HONOR_WEATHER_PKG.equalsIgnoreCase(Application.getProcessName())) {
            return false;
        }
        try {
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings");
            Bundle ret = context.getContentResolver().call(uri, "getRecentAppsMaxDisplayItem", null, null);
            if (ret != null) {
                cellX = ret.getInt("cellNumX");
                cellY = ret.getInt("cellNumY");
            }
        } catch (IllegalArgumentException e) {
            Logger2.c(LOG_TAG, "isLauncherLayout5x5 IllegalArgumentException");
        }
        return cellX == 5 && cellY == 5;
    }

    // 是否支持假横屏
    public static boolean supportsFakeLandscapeUi() {
        // Uses only the cached launcher context, with no lazy creation. It returns false until
        // initLauncherContext or a cell-size getter has set one.
        if (mLauncherContext != null) {
            SharedPreferences sp = mLauncherContext.getSharedPreferences("LAUNCHER_SETTINGS",
                    Context.MODE_PRIVATE);
            return sp.getBoolean("IS_SUPPORTS_FAKE_LANDSCAPE_UI", false);
        }

        return false;
    }

    // 当前版式是否为特殊版式
    public static boolean isSpecialLayoutCode(int layoutCode) {
        // A linear scan of the five special codes.
        for (int specialLayoutCode : SPECIAL_LAYOUT_CODE_LIST) {
            if (specialLayoutCode == layoutCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * After this call, the cell-size getters create a new context on their next call.
     * getYoYoCardStyle and supportsFakeLandscapeUi return their defaults until one exists.
     */
    public static void clearLauncherContext() {
        mLauncherContext = null;
    }

    /**
     * These setters overwrite the cached flags that hasAnyWidget ORs together. After its first
     * call, they are the only way its result changes.
     */
    public static void setIsAbroadWidgetPresent(boolean isExist) {
        isAbroadWidgetPresent = isExist;
    }

    public static void setIsAodWidgetPresent(boolean isExist) {
        isAodWidgetPresent = isExist;
    }

    public static void setIsCardWidgetPresent(boolean isExist) {
        isCardWidgetPresent = isExist;
    }

    public static void setIsHonorWidgetPresent(boolean isExist) {
        isHonorWidgetPresent = isExist;
    }

    public static void setIsFormerHonorWidgetPresent(boolean isExist) {
        isFormerHonorWidgetPresent = isExist;
    }

    public static void setIsHonorImmersionPresent(boolean isExist) {
        isHonorImmersionPresent = isExist;
    }

    public static void setIsMeBoxWidgetPresent(boolean isExist) {
        isMeBoxWidgetPresent = isExist;
    }
}
