/*
 * Caches the intrinsic pixel sizes of two drawables, "sunny" and "num0", in a lazily created
 * singleton. loadDrawableSizes fetches both through a reflective call to
 * Resources.getDrawableForDynamic and returns early once all four sizes are nonzero. A failed load
 * leaves zeros, so the next call tries again. reset zeroes the sizes to force a reload, and the
 * getters read whatever is cached, which is 0 before a successful load.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ConfigManager {
    private static ConfigManager instance;
    private int sunnyWidth = 0;
    private int sunnyHeight = 0;
    private int num0Width = 0;
    private int num0Height = 0;

    private ConfigManager() {
    }

    /**
     * Returns null when resources is null, when the call returns something other than a Drawable,
     * or when any exception is caught; each exception type gets its own log line.
     */
    private static Drawable loadDrawable(Resources resources, String str) {
        try {
            Method method = Class.forName("android.content.res.Resources").getMethod("getDrawableForDynamic", new Class[]{String.class, String.class});
            // The method lookup happens before this check, so a missing method is logged even when
            // resources is null.
            if (resources != null) {
                Object invoke = method.invoke(resources, new Object[]{"com.hihonor.android.totemweather", str});
                if (invoke instanceof Drawable) {
                    return (Drawable) invoke;
                }
            }
        } catch (ClassNotFoundException e) {
            Logger2.c("DynamicIconUpdater", "1Not find getDrawableForDynamic, ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            Logger2.c("DynamicIconUpdater", "2Not find getDrawableForDynamic, NoSuchMethodException");
        } catch (IllegalArgumentException e3) {
            Logger2.c("DynamicIconUpdater", "3Not find getDrawableForDynamic, IllegalArgumentException");
        } catch (IllegalAccessException e4) {
            Logger2.c("DynamicIconUpdater", "4Not find getDrawableForDynamic, IllegalAccessException");
        } catch (InvocationTargetException e5) {
            Logger2.c("DynamicIconUpdater", "5Not find getDrawableForDynamic, InvocationTargetException");
        } catch (Exception e6) {
            Logger2.c("DynamicIconUpdater", "6Not find getDrawableForDynamic, Exception");
        }
        return null;
    }

    /**
     * Creates the instance on first call while holding the class lock, so concurrent first calls
     * share one instance.
     */
    public static synchronized ConfigManager getInstance() {
        ConfigManager configManager;
        synchronized (ConfigManager.class) {
            if (instance == null) {
                instance = new ConfigManager();
            }
            configManager = instance;
        }
        return configManager;
    }

    public final int getNum0Width() {
        return this.num0Width;
    }

    public final int getHeightDiff() {
        // Positive when the sunny icon is taller than the digit, e.g. 48 minus 40 gives 8; 0 when
        // neither has loaded.
        return this.sunnyHeight - this.num0Height;
    }

    public final int getSunnyWidth() {
        return this.sunnyWidth;
    }

    public final void reset() {
        this.sunnyWidth = 0;
        this.sunnyHeight = 0;
        this.num0Width = 0;
        this.num0Height = 0;
    }

    public final void loadDrawableSizes(Context context) {
        if (context != null) {
            // Any zero size, from a failed or partial earlier load, causes both drawables to be
            // loaded again.
            if (!(this.sunnyWidth == 0 || this.sunnyHeight == 0 || this.num0Width == 0 || this.num0Height == 0)) {
                return;
            }
            Drawable loadDrawable = loadDrawable(context.getResources(), "sunny");
            if (loadDrawable != null) {
                this.sunnyWidth = loadDrawable.getIntrinsicWidth();
                this.sunnyHeight = loadDrawable.getIntrinsicHeight();
            }
            loadDrawable = loadDrawable(context.getResources(), "num0");
            if (loadDrawable != null) {
                this.num0Width = loadDrawable.getIntrinsicWidth();
                this.num0Height = loadDrawable.getIntrinsicHeight();
            }
        }
    }
}
