/*
 * Singleton that answers fold-screen and system display questions for the app. The fold screen
 * type is looked up once and cached in foldScreenType. On MAGIC_SDK_INT 39 and up it comes from
 * FoldScreenManagerEx directly, with reflection as the fallback; older versions use reflection
 * only. Any failed lookup leaves -1, so the next call tries again. Display-mode, landscape,
 * night-mode and animation checks read the platform each time and cache nothing.
 * registerFoldListener and unregisterFoldListener share foldListener, so they are meant to be
 * called as a pair.
 */
package com.hihonor.android.totemweather;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.hihonor.android.fsm.FoldScreenManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.Build;

import java.lang.reflect.InvocationTargetException;

public final class AppConfig2 {
    private static final String TAG = "FoldDeviceManager ";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppConfig2 instance;
    /**
     * The listener last passed to registerFoldListener, kept so unregisterFoldListener can hand
     * the same object back.
     */
    private HwFoldScreenManagerEx.FoldDisplayModeListener foldListener;
    /**
     * -1 means the type is not known yet or every lookup failed; getFoldScreenType fills this and
     * retries while it is still -1.
     */
    private int foldScreenType = -1;

    /**
     * Calls the static getFoldScreenType with a null receiver. A non-Integer result, or any
     * exception, gives -1 and a logged warning.
     */
    private static int getFoldScreenTypeByReflection() {
        try {
            Object invoke = Class.forName("com.hihonor.android.fsm.FoldScreenManagerEx")
                    .getMethod("getFoldScreenType")
                    .invoke(null);
            if (invoke instanceof Integer) {
                return ((Integer) invoke).intValue();
            }
            return -1;
        } catch (ClassNotFoundException e) {
            Logger2.warn("FoldDeviceManager ", "getFoldScreenTypeByReflection, isVerticalInwardFoldDevice = no Class");
            return -1;
        } catch (IllegalAccessException e) {
            Logger2.warn("FoldDeviceManager ", "getFoldScreenTypeByReflection, isVerticalInwardFoldDevice = error IllegalAccess");
            return -1;
        } catch (NoSuchMethodException e) {
            Logger2.warn("FoldDeviceManager ", "getFoldScreenTypeByReflection, isVerticalInwardFoldDevice = no Method");
            return -1;
        } catch (InvocationTargetException e) {
            Logger2.warn("FoldDeviceManager ", "getFoldScreenTypeByReflection, isVerticalInwardFoldDevice = error InvocationTarget");
            return -1;
        } catch (Exception e) {
            Logger2.warn("FoldDeviceManager ", "getFoldScreenTypeByReflection, isFoldableDevice = error Exception");
            return -1;
        }
    }

    /**
     * A static synchronized method already locks AppConfig2.class, so the inner block takes the
     * same monitor again. The instance is built only once even with concurrent first calls.
     */
    public static synchronized AppConfig2 getInstance() {
        AppConfig2 appConfig2;
        synchronized (AppConfig2.class) {
            if (instance == null) {
                instance = new AppConfig2();
            }
            appConfig2 = instance;
        }
        return appConfig2;
    }

    public static boolean isDisplayModeOne() {
        return HwFoldScreenManagerEx.getDisplayMode() == 1;
    }

    public static boolean isDisplayModeTwo() {
        return HwFoldScreenManagerEx.getDisplayMode() == 2;
    }

    /**
     * True only on a device that passes isVerticalInwardFoldDevice while the display mode is 2.
     */
    public final boolean isInwardFoldedMode() {
        return isVerticalInwardFoldDevice() && isDisplayModeTwo();
    }

    /**
     * Returns the cached type when it is set. Otherwise it calls the direct API on SDK 39 and up.
     * NoClassDefFoundError is an Error, not an Exception, so it needs its own catch to reach the
     * reflection fallback. Example: on SDK 37 only reflection runs, and if that fails the result
     * is -1 and the next call repeats the lookup.
     */
    public final int getFoldScreenType() {
        int i = this.foldScreenType;
        if (i != -1) {
            return i;
        }
        if (Build.VERSION.MAGIC_SDK_INT >= 39) {
            try {
                this.foldScreenType = FoldScreenManagerEx.getFoldScreenType();
            } catch (NoClassDefFoundError e) {
                Logger2.warn("FoldDeviceManager ", "getFoldScreenType NoClassDefFoundError, retry get fold screen by reflection");
                this.foldScreenType = getFoldScreenTypeByReflection();
            } catch (Exception e) {
                CommonHelper.logExceptionMessage(e, new StringBuilder("getFoldScreenType error, retry get fold screen by reflection, msg="), TAG);
                this.foldScreenType = getFoldScreenTypeByReflection();
            }
        } else {
            this.foldScreenType = getFoldScreenTypeByReflection();
        }
        return this.foldScreenType;
    }

    /**
     * A vertical inward fold device is excluded even though HwFoldScreenManagerEx reports it as
     * foldable.
     */
    public final boolean isFoldableDevice() {
        return HwFoldScreenManagerEx.isFoldable() && !isVerticalInwardFoldDevice();
    }

    public final boolean isFoldableNotModeTwo() {
        return isFoldableDevice() && !isDisplayModeTwo();
    }

    /**
     * The SDK check runs first and short-circuits. Below 38, getFoldScreenType is never called and
     * the cache stays -1.
     */
    public final boolean isVerticalInwardFoldDevice() {
        return Build.VERSION.MAGIC_SDK_INT >= 38 && getFoldScreenType() == 2;
    }

    /**
     * Stores the listener before registering it, so a later unregisterFoldListener can remove it.
     */
    public final void registerFoldListener(FoldStateListener foldStateListener) {
        this.foldListener = foldStateListener;
        HwFoldScreenManagerEx.registerFoldDisplayMode(foldStateListener);
    }

    /**
     * Safe to call with nothing registered. It clears the field, so a second call does nothing.
     */
    public final void unregisterFoldListener() {
        HwFoldScreenManagerEx.FoldDisplayModeListener foldDisplayModeListener = this.foldListener;
        if (foldDisplayModeListener != null) {
            HwFoldScreenManagerEx.unregisterFoldDisplayMode(foldDisplayModeListener);
        }
        this.foldListener = null;
    }

    /** Whether the screen is in landscape now, as the system configuration's orientation says. */
    public final boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // The layout switches below are fixed: nothing in the app turns any of these layout variants on.

    public final boolean needsOrientationAdjust() {
        return false;
    }

    public final boolean useThreeLines() {
        return false;
    }

    public final boolean useWidgetStyle() {
        return false;
    }

    public final boolean isCompactLayout() {
        return false;
    }

    public final boolean isEnabled() {
        return false;
    }

    public final boolean isCompact() {
        return false;
    }

    public final boolean isTextSpacingKept() {
        return false;
    }

    public final boolean isUgLayoutEnabled() {
        return false;
    }

    /** Whether the light (day) style applies: the system configuration's ui mode is not night. */
    public final boolean isLightStyle() {
        // Only UI_MODE_NIGHT_YES counts as dark. An undefined night mode also yields the light
        // style.
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                != Configuration.UI_MODE_NIGHT_YES;
    }

    /** Whether animations are reduced: the system animator duration scale is 0. */
    public final boolean isReduceAnimation() {
        return !ValueAnimator.areAnimatorsEnabled();
    }

    /** Whether the user agreed to the full service, the privacy state ConfigManager2 reads. */
    public final boolean isAgreed() {
        return ConfigManager2.getInstance().isAgreed();
    }
}
