/*
 * Applies a typeface style to a text view, caching one derived Typeface per style flag in a
 * LinkedHashMap.
 */
package com.hihonor.android.totemweather;

import android.graphics.Typeface;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.LinkedHashMap;

/**
 * Typeface工具类
 *
 */
public abstract class TypefaceUtils {
    public static final int NORMAL = Typeface.NORMAL;

    /**
     * Keyed only by fontFlag, so the typeface first derived for a flag, from whichever view came
     * first, is reused for every later view with that flag.
     */
    private static final LinkedHashMap typefaceCache = new LinkedHashMap();

    public static final void applyTypefaceStyle(HwTextView textView, int fontFlag) {
        Integer valueOf;
        Object typeface;

        // A null view returns early and leaves the cache untouched.
        if (textView == null) {
            return;
        }

        valueOf = fontFlag;
        typeface = typefaceCache.get(valueOf);
        if (typeface == null) {
            // Derived from this view's current typeface with italic off, then stored for later
            // calls.
            typeface = Typeface.create(textView.getTypeface(), fontFlag, false);
            Preconditions.checkNotNullExpressionValue(typeface, "create(...)");
            typefaceCache.put(valueOf, typeface);
        }
        textView.setTypeface((Typeface) typeface);
    }
}
