// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.view;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * View extras: background blur and outline.
 */
public final class ViewEx {
    private static final Map<View, Object> BLUR = Collections.synchronizedMap(new WeakHashMap<>());

    private ViewEx() {
    }

    /**
     * Turns the system's background blur behind the view on or off. Plain Android has no such blur,
     * so the view keeps drawing as it is and the setting is only remembered.
     */
    public static void setBlurEnabled(View view, boolean enabled) {
        if (enabled) {
            BLUR.put(view, Boolean.TRUE);
        } else {
            BLUR.remove(view);
        }
    }

    /** Clips the view to the path. */
    public static void setOutlinePath(View view, Path path) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View target, Outline outline) {
                outline.setPath(path);
            }
        });
        view.setClipToOutline(true);
    }

    /** Sets the parameters of the background blur behind the view; remembered like setBlurEnabled. */
    public static void setHnBlurParameters(View view, HnBlurParametersEx params) {
        if (params == null || params.blurMode == HnBlurParametersEx.BlurMode.Others) {
            BLUR.remove(view);
        } else {
            BLUR.put(view, params);
        }
    }
}
