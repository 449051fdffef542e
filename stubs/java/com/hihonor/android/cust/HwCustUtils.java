// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.cust;

import android.util.Log;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Creates customization objects by class name.
 */
public final class HwCustUtils {
    private static final String TAG = "HwCustUtils";

    private HwCustUtils() {
    }

    /**
     * Creates the customization object of the class: its "Impl" subclass when one exists, else the
     * class itself, through the constructor matching the arguments. Null when neither can be made.
     * The Impl stands in the class's package, or, where the customization's base classes stand
     * under their module's folder prefix (velrivo.src.com...), in the package the class's package
     * ends with.
     */
    public static Object createObj(Class<?> clazz, Object... args) {
        for (String name = clazz.getName() + "Impl"; name.indexOf('.') > 0;
                name = name.substring(name.indexOf('.') + 1)) {
            Object obj = newInstance(name, args);
            if (clazz.isInstance(obj)) {
                return obj;
            }
        }
        return newInstance(clazz.getName(), args);
    }

    private static Object newInstance(String className, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            if (Modifier.isAbstract(cls.getModifiers()) || cls.isInterface()) {
                return null;
            }
            for (Constructor<?> ctor : cls.getDeclaredConstructors()) {
                if (ctor.getParameterTypes().length == args.length) {
                    ctor.setAccessible(true);
                    return ctor.newInstance(args);
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            Log.w(TAG, "cannot create " + className + ": " + e);
        }
        return null;
    }
}
