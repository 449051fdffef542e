/*
 * Holds one lazily created instance and a static context set by onCreate, while the reporting
 * method has an empty body.
 */
package com.dorbebex.mage.weather;

import android.content.Context;

public class MageDFX {

    private static final int EVENT_ID = 9000001;

    private static MageDFX instance;

    private MageDFX() {
    }

    public static MageDFX getInstance() {
        if (instance == null) {
            instance = new MageDFX();
        }
        return instance;
    }

    /**
     * After this call, getInstance builds a new object, but the static context set earlier is
     * kept.
     */
    public static void releaseInstance() {
        instance = null;
    }

    private static Context mContext = null;

    public void onCreate(Context context) {
        mContext = context;
    }

    public static void reportToHiView(String message) {
    }

}
