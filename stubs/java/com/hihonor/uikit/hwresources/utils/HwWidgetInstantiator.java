// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.Log;

/**
 * Instantiates the device variant of a UI kit widget class.
 */
public final class HwWidgetInstantiator {
    /** Device types. */
    public static final int TYPE_PHONE = 0;
    public static final int TYPE_TABLET = 1;

    private static final String TAG = "HwWidgetInstantiator";
    private static final String KIT_PACKAGE = "com.hihonor.uikit.";

    private HwWidgetInstantiator() {
    }

    /** The device type: a tablet from 600 dp of smallest width, else a phone. */
    public static int getCurrentType(Context context, int phoneType, int tabletType) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? tabletType : phoneType;
    }

    /** The class of the kit widget for the device type: its phone variant where one exists. */
    public static String getDeviceClassName(Context context, Class<?> cls, int type) {
        String name = cls.getName();
        if (type != TYPE_PHONE || !name.startsWith(KIT_PACKAGE)) {
            return name;
        }
        String phoneName = KIT_PACKAGE + "phone." + name.substring(KIT_PACKAGE.length());
        try {
            Class.forName(phoneName);
            return phoneName;
        } catch (ClassNotFoundException e) {
            return name;
        }
    }

    /** A new instance of the named class made with the context, or null when it is not a cls. */
    public static Object instantiate(Context context, String className, Class<?> cls) {
        try {
            Object obj = Class.forName(className).getConstructor(Context.class).newInstance(context);
            return cls.isInstance(obj) ? obj : null;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot instantiate " + className + ": " + e);
            return null;
        }
    }
}
