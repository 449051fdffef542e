/*
 * Runs one of three jobs chosen by kind. Kind 0 reflectively calls View.setBluredTextBackground
 * with a Bitmap on a new View built from a Context. Kind 1 reports exposure for an
 * ImmersionDualCityWidgetHomeView, and any other kind for an ImmersionDualCityWidgetHomeView7x,
 * each with a String. The primary and secondary objects must have the types the chosen kind casts
 * them to.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.honorimmersion.ImmersionDualCityWidgetHomeView7x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WidgetRunnable implements Runnable {

    public final int kind;

    public final Object primary;

    public final Object secondary;

    public WidgetRunnable(int kindobj, Object primaryobj, Object secondobj) {
        this.kind = kindobj;
        this.primary = primaryobj;
        this.secondary = secondobj;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        if (i == 0) {
            Bitmap primaryBitmap = (Bitmap)obj2;
            Context context = (Context)obj;
            // A null bitmap skips the call entirely.
            if (primaryBitmap != null) {
                try {
                    // The method is looked up by name at run time, so on a platform whose View
                    // lacks it, the NoSuchMethodException is caught and only logged.
                    Class<?> viewClass = Class.forName("android.view.View");
                    Method setBluredTextBackground = viewClass.getDeclaredMethod("setBluredTextBackground"
                            , new Class[]{Bitmap.class});
                    setBluredTextBackground.setAccessible(true);
                    // A View built from the context here serves only as the receiver of the call
                    // and is not kept.
                    setBluredTextBackground.invoke(
                            viewClass.getDeclaredConstructor(
                                    new Class[]{Context.class}).newInstance(
                                            new Object[]{context}), new Object[]{primaryBitmap});
                } catch (ClassNotFoundException e) {
                    Logger2.error("ImageBlurUtils", "setBluredTextBackground invoke Exception");
                } catch (NoSuchMethodException e2) {
                    Logger2.error("ImageBlurUtils", "setBluredTextBackground invoke Exception");
                } catch (IllegalAccessException e3) {
                    Logger2.error("ImageBlurUtils", "setBluredTextBackground invoke Exception");
                } catch (InvocationTargetException e4) {
                    Logger2.error("ImageBlurUtils", "setBluredTextBackground invoke Exception");
                } catch (Exception e5) {
                    Logger2.error("ImageBlurUtils", "setBluredTextBackground Exception");
                }
            }
        } else if (i != 1) {
            ImmersionDualCityWidgetHomeView7x.runReportExposure((ImmersionDualCityWidgetHomeView7x) obj2, (String) obj);
        } else {
            ImmersionDualCityWidgetHomeView.reportExposure((ImmersionDualCityWidgetHomeView) obj2, (String) obj);
        }
    }
}
